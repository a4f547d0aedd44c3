/*
 * Holds the fields for a GraphQL task user group update; budgetId, quantity and workTime default
 * to Optional.Absent, so they are left out unless set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TaskUserGroupUpdateInput(
  val id: String,
  val workOrderId: String,
  val userGroupId: String,
  val budgetId: Optional<String?> = Optional.Absent,
  val quantity: Optional<Int?> = Optional.Absent,
  val workTime: Optional<kotlin.Long?> = Optional.Absent,
)
