package com.norrorix.atom.repository.graphql.type

/**
 * Input object for updating a favorites list's name.
 */
data class FavoritesListUpdateInput(
  val userId: String,
  val id: String,
  val name: String,
)
