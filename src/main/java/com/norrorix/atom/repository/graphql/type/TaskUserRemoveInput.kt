/*
 * GraphQL input naming the user to remove, by id and work order.
 */
package com.norrorix.atom.repository.graphql.type

data class TaskUserRemoveInput(
  val id: String,
  val workOrderId: String,
  val userId: String,
)
