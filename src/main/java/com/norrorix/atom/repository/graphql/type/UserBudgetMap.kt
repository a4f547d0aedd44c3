package com.norrorix.atom.repository.graphql.type

/**
 * Lookups delegate to the given map, so later changes to that map show through.
 */
class UserBudgetMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
