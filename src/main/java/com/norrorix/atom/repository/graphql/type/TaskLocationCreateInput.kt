/*
 * Holds the arguments for creating a task location; data defaults to Optional.Absent, so callers
 * can omit it.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TaskLocationCreateInput(
  val workOrderId: String,
  val taskId: String,
  val name: String,
  val geometry: `Any`,
  val `data`: Optional<List<TaskLocationDataInput?>?> = Optional.Absent,
)
