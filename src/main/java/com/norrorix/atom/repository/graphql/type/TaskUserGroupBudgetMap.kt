/*
 * Read-only map view that forwards every lookup to the wrapped field map.
 */
package com.norrorix.atom.repository.graphql.type

class TaskUserGroupBudgetMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
