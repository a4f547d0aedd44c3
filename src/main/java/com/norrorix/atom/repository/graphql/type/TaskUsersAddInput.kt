/*
 * Input that names a task and its work order, plus the users to add to it.
 */
package com.norrorix.atom.repository.graphql.type

data class TaskUsersAddInput(
  val id: String,
  val workOrderId: String,
  val users: List<TaskUserInput>,
)
