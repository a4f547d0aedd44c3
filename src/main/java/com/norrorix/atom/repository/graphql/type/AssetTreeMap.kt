package com.norrorix.atom.repository.graphql.type

/**
 * Every Map call forwards to the given fields; nothing is copied here.
 */
class AssetTreeMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
