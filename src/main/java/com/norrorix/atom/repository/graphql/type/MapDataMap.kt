package com.norrorix.atom.repository.graphql.type

/**
 * Read-only Map view; lookups go straight to the field map passed in.
 */
class MapDataMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
