package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Input type for updating a work order task field
 */
data class TaskFieldUpdateInput(
  val workOrderId: String,
  val taskId: String,
  val fieldId: String,
  val title: Optional<String> = Optional.Absent,
  val required: Optional<Boolean> = Optional.Absent,
  val selectAllOnCompleteWork: Optional<Boolean> = Optional.Absent,
  val viewAs: Optional<String> = Optional.Absent,
  val value: Optional<Any?> = Optional.Absent,
  val enumeration: Optional<List<String>> = Optional.Absent,
  val defaultValue: Optional<Any?> = Optional.Absent,
  val subFields: Optional<List<TaskSubFieldInput>> = Optional.Absent,
  val units: Optional<String> = Optional.Absent,
  val hyperlink: Optional<String> = Optional.Absent
)
