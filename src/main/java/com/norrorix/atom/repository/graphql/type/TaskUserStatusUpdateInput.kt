/*
 * GraphQL input pairing a user id with the TaskUserStatus to set.
 */
package com.norrorix.atom.repository.graphql.type

data class TaskUserStatusUpdateInput(
  val userId: String,
  val status: TaskUserStatus,
)
