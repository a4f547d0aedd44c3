package com.norrorix.atom.repository.graphql.type

/**
 * Read-only Map view of the fields an AssetResultBuilder filled in.
 */
class AssetResultMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
