package com.norrorix.atom.repository.graphql.type

/**
 * Wraps the builder's fields, passed straight in by build().
 */
class KmlExtendedDataMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
