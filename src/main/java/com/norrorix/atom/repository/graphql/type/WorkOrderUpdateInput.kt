/*
 * Partial update of one work order as GraphQL input: id is required, and each other field defaults
 * to Optional.Absent so it is left out of the request, while Optional.Present(null) sends an
 * explicit null.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * For example, passing id and statusId = Optional.Present("s") leaves the other thirteen optional
 * fields Absent.
 */
data class WorkOrderUpdateInput(
  val id: String,
  val name: Optional<String?> = Optional.Absent,
  val inventoryAssetId: Optional<String?> = Optional.Absent,
  val dueDate: Optional<Any?> = Optional.Absent,
  val location: Optional<Any?> = Optional.Absent,
  val isLocationBased: Optional<Boolean?> = Optional.Absent,
  val statusId: Optional<String?> = Optional.Absent,
  val isClosed: Optional<Boolean?> = Optional.Absent,
  val priorityId: Optional<Int?> = Optional.Absent,
  val completionDate: Optional<kotlin.Long?> = Optional.Absent,
  val leadAssigneeId: Optional<String?> = Optional.Absent,
  val mainPhotoId: Optional<String?> = Optional.Absent,
  val fieldOrder: Optional<List<String>?> = Optional.Absent,
  val plannedStartDate: Optional<kotlin.Long?> = Optional.Absent,
  val summary: Optional<List<WorkOrderSummaryInput>?> = Optional.Absent,
)
