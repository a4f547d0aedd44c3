package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view; every Map call is delegated to the given fields.
 */
class AssetAttributeGroupMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
