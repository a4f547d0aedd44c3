/*
 * Read-only map type; every lookup is passed straight through to the wrapped field map.
 */
package com.norrorix.atom.repository.graphql.type

class MapWorkOrderMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
