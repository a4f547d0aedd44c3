/*
 * Input carrying three required ids, none of which has a default value.
 */
package com.norrorix.atom.repository.graphql.type

data class TaskUserGroupRemoveInput(
  val id: String,
  val workOrderId: String,
  val userGroupId: String,
)
