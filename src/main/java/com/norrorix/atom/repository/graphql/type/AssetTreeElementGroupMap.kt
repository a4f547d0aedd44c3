package com.norrorix.atom.repository.graphql.type

/**
 * Every Map call forwards to the given fields; nothing is copied here.
 */
class AssetTreeElementGroupMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
