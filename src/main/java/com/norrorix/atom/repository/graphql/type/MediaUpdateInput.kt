/*
 * Input for updating media by id; fields left as Optional.Absent are omitted from the sent input.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class MediaUpdateInput(
  val id: kotlin.String,
  val name: Optional<kotlin.String?> = Optional.Absent,
  val description: Optional<kotlin.String?> = Optional.Absent,
  val capturedDate: Optional<kotlin.Long?> = Optional.Absent
)
