/*
 * Collects favorite-connection fields into one map and wraps that map as a FavoritesConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class FavoritesConnectionBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<FavoritesConnectionMap>(customScalarAdapters) {
  init {
    __typename = "FavoritesConnection"
  }

  /**
   * Both delegates point at the same __fields map, so each property is stored under its own name
   * as the key, and reading one before setting it throws.
   */
  private val _totalCount: MutableMap<String, Any?> = __fields

  public var totalCount: Int by _totalCount

  private val _favorites: MutableMap<String, Any?> = __fields

  public var favorites: List<FavoriteMap> by _favorites

  override fun build(): FavoritesConnectionMap = FavoritesConnectionMap(__fields)
}
