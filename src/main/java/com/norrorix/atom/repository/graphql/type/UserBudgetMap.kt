/*
 * Read-only map that passes every Map call to the given fields.
 */
package com.norrorix.atom.repository.graphql.type

class UserBudgetMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
