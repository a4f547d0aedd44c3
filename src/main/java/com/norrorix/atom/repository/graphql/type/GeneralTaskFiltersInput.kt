package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Filter values applied to tasks.
 */
data class GeneralTaskFiltersInput(
  val dueDateStart: Optional<Long?> = Optional.Absent,
  val dueDateEnd: Optional<Long?> = Optional.Absent,
  val withoutDueDate: Optional<Boolean?> = Optional.Absent,
  val startDateStart: Optional<Long?> = Optional.Absent,
  val startDateEnd: Optional<Long?> = Optional.Absent,
  val completionDateStart: Optional<Long?> = Optional.Absent,
  val completionDateEnd: Optional<Long?> = Optional.Absent,
  val durationStart: Optional<Long?> = Optional.Absent,
  val durationEnd: Optional<Long?> = Optional.Absent,
  val commonFields: Optional<List<FieldFilterInput>?> = Optional.Absent,
  val each: Optional<List<TaskFilterInput>?> = Optional.Absent
)
