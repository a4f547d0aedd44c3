/*
 * Companion names the GraphQL Favorite object type and hands out FavoriteBuilder instances bound
 * to the given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class Favorite {
  companion object : BuilderFactory<FavoriteBuilder> {
    val type: ObjectType = ObjectType.Builder("Favorite").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) = FavoriteBuilder(customScalarAdapters)
  }
}
