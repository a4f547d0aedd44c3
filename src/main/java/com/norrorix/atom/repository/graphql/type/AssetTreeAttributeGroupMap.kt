package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view that forwards every Map call to the given fields.
 */
class AssetTreeAttributeGroupMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
