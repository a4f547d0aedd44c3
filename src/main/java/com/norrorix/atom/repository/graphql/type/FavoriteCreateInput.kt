/*
 * Fields for creating a favorite; listIds defaults to Absent, so it is left out unless given.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class FavoriteCreateInput(
  val userId: String,
  val subjectId: String,
  val subjectType: com.norrorix.atom.repository.graphql.type.FavoriteSubjectType,
  val subjectName: String,
  val listIds: Optional<List<String>?> = Optional.Absent,
)
