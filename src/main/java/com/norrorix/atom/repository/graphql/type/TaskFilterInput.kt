package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * An input type for filtering tasks by fields
 */
data class TaskFilterInput(
  val id: String,
  val fields: Optional<List<FieldFilterInput>> = Optional.Absent
)
