/*
 * Exposes task fields as a read-only Map by delegating to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class TaskMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
