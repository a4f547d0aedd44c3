package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Filter values applied to tasks.
 */
data class GeneralTaskFiltersInput(
  val dueDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val dueDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val withoutDueDate: Optional<Boolean?> = Optional.Absent,
  val startDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val startDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val completionDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val completionDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val durationStart: Optional<kotlin.Long?> = Optional.Absent,
  val durationEnd: Optional<kotlin.Long?> = Optional.Absent,
  val commonFields: Optional<List<FieldFilterInput>?> = Optional.Absent,
  val each: Optional<List<TaskFilterInput>?> = Optional.Absent
)
