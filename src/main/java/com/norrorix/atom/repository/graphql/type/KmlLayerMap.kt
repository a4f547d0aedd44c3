package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view; every Map call delegates to __fields.
 */
class KmlLayerMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
