/*
 * Fills a FavoritesListsTreeConnection's data through properties stored in the inherited __fields
 * map, then on build wraps that map as a FavoritesListsTreeConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class FavoritesListsTreeConnectionBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<FavoritesListsTreeConnectionMap>(customScalarAdapters) {
  var totalCount: Int by __fields

  var totalUniqueFavorites: Int by __fields

  var favoritesLists: List<FavoritesListMap> by __fields

  init {
      // Set at construction so every built map carries its GraphQL type name.
      __typename = "FavoritesListsTreeConnection"
  }

  override fun build() = FavoritesListsTreeConnectionMap(__fields)
}
