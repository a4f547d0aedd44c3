/*
 * Holds the arguments for updating one task. id and workOrderId are required. Every other field is
 * an Apollo Optional that defaults to Absent, so callers set only the fields they change.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Optional.Absent leaves a field out of the serialized input, while Optional.Present(null) sends
 * an explicit null.
 */
data class TaskUpdateInput(
  val id: String,
  val workOrderId: String,
  val name: Optional<String> = Optional.Absent,
  val dueDate: Optional<kotlin.Long> = Optional.Absent,
  val description: Optional<String> = Optional.Absent,
  val estimatedCost: Optional<Double> = Optional.Absent,
  val isCompleted: Optional<Boolean> = Optional.Absent,
  val assigneeIds: Optional<List<String>> = Optional.Absent,
  val assetIds: Optional<List<String>> = Optional.Absent,
  val formInstanceIds: Optional<List<String>> = Optional.Absent,
  val categoryIds: Optional<List<String>> = Optional.Absent,
  val startTime: Optional<kotlin.Long> = Optional.Absent,
  val completionDate: Optional<kotlin.Long> = Optional.Absent,
  val isEstimatedCostOverridden: Optional<Boolean> = Optional.Absent,
  val fieldOrder: Optional<List<String>> = Optional.Absent,
  val taskTemplateId: Optional<String> = Optional.Absent
)
