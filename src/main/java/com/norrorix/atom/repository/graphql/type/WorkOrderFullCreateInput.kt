/*
 * Carries the input for creating a work order together with its location, summary, fields and
 * tasks in one request.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class WorkOrderFullCreateInput(
  val workTemplateId: Optional<String?> = Optional.Absent,
  val name: Optional<String> = Optional.Absent,
  val assetId: Optional<String?> = Optional.Absent,
  val dueDate: Optional<kotlin.Long?> = Optional.Absent,
  val plannedStartDate: Optional<kotlin.Long?> = Optional.Absent,
  val location: Optional<LocationInput?> = Optional.Absent,
  val summary: Optional<List<WorkOrderSummaryInput>?> = Optional.Absent,
  val fields: Optional<List<WorkOrderBulkField>?> = Optional.Absent,
  val tasks: Optional<List<WorkOrderFullCreateTaskInput>?> = Optional.Absent,
)
