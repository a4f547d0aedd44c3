/*
 * GraphQL input that adds several user groups under one id and work order.
 */
package com.norrorix.atom.repository.graphql.type

data class TaskUserGroupsAddInput(
  val id: String,
  val workOrderId: String,
  val userGroups: List<TaskUserGroupInput>,
)
