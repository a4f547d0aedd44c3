/*
 * Holds the input for creating a time entry; userId, workOrderId and taskId must be given, and
 * each other field may be left out.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TimeEntryCreateInput(
  val status: Optional<TimeEntryStatus?> = Optional.Absent,
  val userId: String,
  val userGroupId: Optional<String?> = Optional.Absent,
  val workOrderId: String,
  val taskId: String,
  val duration: Optional<kotlin.Long?> = Optional.Absent,
  val date: Optional<kotlin.Long?> = Optional.Absent,
  val budgetId: Optional<String?> = Optional.Absent,
  val type: Optional<TimeEntryType?> = Optional.Absent,
)
