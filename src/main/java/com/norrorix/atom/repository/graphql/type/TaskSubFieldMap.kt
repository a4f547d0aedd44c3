/*
 * Read-only map of field values that passes every lookup to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class TaskSubFieldMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
