/*
 * Names the FavoritesList object type and, as a BuilderFactory companion, creates
 * FavoritesListBuilder instances bound to the caller's custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class FavoritesList {
  companion object : BuilderFactory<FavoritesListBuilder> {
    val type: ObjectType = ObjectType.Builder("FavoritesList")
        .build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): FavoritesListBuilder =
        FavoritesListBuilder(customScalarAdapters)
  }
}
