package com.norrorix.atom.repository.graphql.type

/**
 * Read-only Map view; every lookup goes straight to the given field map.
 */
class MapClusterMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
