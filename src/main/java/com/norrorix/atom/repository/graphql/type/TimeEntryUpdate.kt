package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Data required to update an existing timesheet entry.
 */
data class TimeEntryUpdate(
  val id: String,
  val status: Optional<TimeEntryStatus> = Optional.Absent,
  val userGroupId: Optional<String> = Optional.Absent,
  /**
   * Timesheet duration.
   */
  val duration: Optional<kotlin.Long> = Optional.Absent,
  /**
   * Timesheet entry date.
   */
  val date: Optional<kotlin.Long> = Optional.Absent,
  val budgetId: Optional<String> = Optional.Absent,
  /**
   * New timesheet entry type. Optional.
   */
  val type: Optional<TimeEntryType> = Optional.Absent,
)
