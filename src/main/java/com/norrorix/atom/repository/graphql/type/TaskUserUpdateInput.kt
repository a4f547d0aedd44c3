/*
 * Input for updating one task user; budgetId defaults to Absent, so it is left out unless set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TaskUserUpdateInput(
  val id: String,
  val workOrderId: String,
  val userId: String,
  val budgetId: Optional<String?> = Optional.Absent,
)
