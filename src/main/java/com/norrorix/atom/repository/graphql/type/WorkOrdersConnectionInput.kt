/*
 * Holds the values of a GraphQL input object that, by its field names, carries paging, sorting and
 * filter criteria for a work orders query. Each property is wrapped in Apollo's Optional and
 * defaults to Absent, so a caller sets only the criteria it needs. Nested criteria use three other
 * input types: FieldFilterInput, GeneralTaskFiltersInput and LocationDataFilterInput.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Absent and present null are different in Apollo: an Absent property is left out of the
 * serialized input, while Optional.present(null) sends an explicit null. For example,
 * WorkOrdersConnectionInput(page = Optional.present(2)) sets only page, and every other property
 * stays Absent. Because this is a data class, copy can change one property and keep the rest as
 * they are.
 */
data class WorkOrdersConnectionInput(
  val sortBy: Optional<String?> = Optional.Absent,
  val page: Optional<Int?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val dueDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val dueDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val withoutDueDate: Optional<Boolean?> = Optional.Absent,
  val completionDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val completionDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val categoryIds: Optional<List<String>?> = Optional.Absent,
  val assetId: Optional<String?> = Optional.Absent,
  val assetSchemaId: Optional<String?> = Optional.Absent,
  val statusIds: Optional<List<Int>?> = Optional.Absent,
  val priorityIds: Optional<List<Int>?> = Optional.Absent,
  val workTemplateIds: Optional<List<String>?> = Optional.Absent,
  val userIds: Optional<List<String>?> = Optional.Absent,
  val groupIds: Optional<List<String>?> = Optional.Absent,
  val completedByIds: Optional<List<String>?> = Optional.Absent,
  val hasForms: Optional<Boolean?> = Optional.Absent,
  val hasWorkTemplate: Optional<Boolean?> = Optional.Absent,
  val name: Optional<String?> = Optional.Absent,
  val createdDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val createdDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val createdByIds: Optional<List<String>?> = Optional.Absent,
  val startDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val startDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val appliedDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val appliedDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val durationStart: Optional<kotlin.Long?> = Optional.Absent,
  val durationEnd: Optional<kotlin.Long?> = Optional.Absent,
  val fields: Optional<List<FieldFilterInput>?> = Optional.Absent,
  val tasks: Optional<GeneralTaskFiltersInput?> = Optional.Absent,
  val workTemplateFolderIds: Optional<List<String>?> = Optional.Absent,
  val plannedStartDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val plannedStartDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val appointmentSort: Optional<Boolean?> = Optional.Absent,
  val location: Optional<LocationDataFilterInput?> = Optional.Absent,
)
