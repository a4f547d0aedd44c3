/*
 * Input for creating a favorites list; subjectId and subjectName default to Absent, so they are
 * left out of the sent input.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class FavoritesListCreateInput(
  val name: kotlin.String,
  val subjectId: Optional<kotlin.String> = Optional.Absent,
  val subjectType: FavoriteSubjectType,
  val subjectName: Optional<kotlin.String> = Optional.Absent,
  val userId: kotlin.String,
)
