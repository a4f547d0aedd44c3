/*
 * Input pairing a user group with a quantity; budgetId is omitted from the request unless it is
 * set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TaskUserGroupInput(
  val userGroupId: String,
  val budgetId: Optional<String?> = Optional.Absent,
  val quantity: Int,
)
