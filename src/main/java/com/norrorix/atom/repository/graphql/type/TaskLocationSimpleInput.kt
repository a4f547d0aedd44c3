/*
 * Input wrapping an optional, nullable list of items; Absent leaves the field out of the request.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TaskLocationSimpleInput(
  val data: Optional<List<TaskLocationSimpleInputItem>?> = Optional.Absent,
)
