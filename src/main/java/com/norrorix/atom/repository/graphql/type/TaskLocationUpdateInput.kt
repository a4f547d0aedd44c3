/*
 * Update input with a required id; Absent fields are left out, while Present(null) sends an
 * explicit null.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TaskLocationUpdateInput(
  val id: String,
  val name: Optional<String?> = Optional.Absent,
  val geometry: Optional<Any?> = Optional.Absent,
  val `data`: Optional<List<TaskLocationDataInput>?> = Optional.Absent,
)
