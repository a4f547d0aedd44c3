/*
 * Input naming the list to delete and its owning user.
 */
package com.norrorix.atom.repository.graphql.type

data class FavoritesListDeleteInput(
  val userId: kotlin.String,
  val id: kotlin.String,
)
