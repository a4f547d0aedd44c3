/*
 * Wraps a field map so cluster data can be read as a plain Map.
 */
package com.norrorix.atom.repository.graphql.type

class MapClusterMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
