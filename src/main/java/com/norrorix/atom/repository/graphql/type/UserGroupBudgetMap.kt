/*
 * Wraps a field map so a user-group budget reads as a plain map.
 */
package com.norrorix.atom.repository.graphql.type

class UserGroupBudgetMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
