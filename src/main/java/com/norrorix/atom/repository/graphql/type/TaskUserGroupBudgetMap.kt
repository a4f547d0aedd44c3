package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view that forwards every lookup to __fields without copying it.
 */
class TaskUserGroupBudgetMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
