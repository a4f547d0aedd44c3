package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Filters tasks by the custom field with the given [id].
 */
data class FieldFilterInput(
  val id: String,
  val valueStart: Optional<Any?> = Optional.Absent,
  val valueEnd: Optional<Any?> = Optional.Absent,
  val value: Optional<Any?> = Optional.Absent,
  val values: Optional<List<String>?> = Optional.Absent
)
