/*
 * Read-only map view delegating every Map operation to the supplied field map.
 */
package com.norrorix.atom.repository.graphql.type

class TaskLocationsConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
