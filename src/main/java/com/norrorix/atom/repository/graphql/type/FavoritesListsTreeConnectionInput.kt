package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Input object for getting a user's favorites lists tree connection.
 */
data class FavoritesListsTreeConnectionInput(
  val userId: String,
  val subjectType: Optional<FavoriteSubjectType?> = Optional.Absent,
  val sortBy: Optional<String?> = Optional.Absent,
  val isAscending: Optional<Boolean?> = Optional.Absent,
)
