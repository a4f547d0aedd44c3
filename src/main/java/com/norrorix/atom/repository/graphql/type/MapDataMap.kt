/*
 * Read-only Map over MapData's built fields, where every lookup goes straight to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class MapDataMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
