/*
 * Input object for a GraphQL query; only schemaId is required, and each other field starts as
 * Optional.Absent, so it is left out unless set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Optional.Present(null) sends an explicit null, unlike Absent.
 */
data class AssetsWithElementsInput(
  val schemaId: String,
  val categoryIds: Optional<List<String>?> = Optional.Absent,
  val includeInactive: Optional<Boolean?> = Optional.Absent,
  val isVisibleAsSubtextAttributesOnly: Optional<Boolean?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val page: Optional<Int?> = Optional.Absent,
  val sortBy: Optional<String?> = Optional.Absent,
)
