/*
 * Companion names the GraphQL FavoriteData object type and creates FavoriteDataBuilder instances,
 * which fill the map stored in a Favorite's data field.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class FavoriteData {
  companion object : BuilderFactory<FavoriteDataBuilder> {
    val type: ObjectType = ObjectType.Builder("FavoriteData").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) = FavoriteDataBuilder(customScalarAdapters)
  }
}
