/*
 * Input that carries per-user status updates for one task within a work order.
 */
package com.norrorix.atom.repository.graphql.type

data class TaskUsersStatusUpdateInput(
  val workOrderId: String,
  val taskId: String,
  val users: List<TaskUserStatusUpdateInput>,
)
