/*
 * Input values for an appointment conflicts connection; every field is non-null.
 */
package com.norrorix.atom.repository.graphql.type

data class AppointmentConflictsConnectionInput(
  val plannedStartDate: kotlin.Long,
  val dueDate: kotlin.Long,
  val userIds: List<String>,
  val workOrderId: String,
)
