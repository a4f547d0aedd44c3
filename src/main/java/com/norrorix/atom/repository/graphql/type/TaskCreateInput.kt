/*
 * Holds the input for creating a task; only workOrderId is required.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Absent leaves a field out of the request, unlike Present(null), which sends an explicit null.
 */
data class TaskCreateInput(
  val workOrderId: String,
  val templateId: Optional<String?> = Optional.Absent,
  val name: Optional<String?> = Optional.Absent,
  val dueDate: Optional<kotlin.Long?> = Optional.Absent,
  val description: Optional<String?> = Optional.Absent,
  val estimatedCost: Optional<Double?> = Optional.Absent
)
