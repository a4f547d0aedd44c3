/*
 * Describes one entry of WorkOrderFullCreateInput.tasks; only taskTemplateId cannot be sent as
 * null, and any field left Absent is omitted from the request.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class WorkOrderFullCreateTaskInput(
  val taskTemplateId: Optional<String> = Optional.Absent,
  val name: Optional<String?> = Optional.Absent,
  val dueDate: Optional<kotlin.Long?> = Optional.Absent,
  val startDate: Optional<kotlin.Long?> = Optional.Absent,
  val description: Optional<String?> = Optional.Absent,
)
