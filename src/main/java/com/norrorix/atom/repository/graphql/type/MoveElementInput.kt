/*
 * Input for moving an element; optional fields left Absent are omitted from the request.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class MoveElementInput(
  val elementId: kotlin.String,
  val destinationParentAssetId: Optional<kotlin.String?> = Optional.Absent,
  val validateOnly: Optional<kotlin.Boolean?> = Optional.Absent
)
