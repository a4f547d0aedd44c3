/*
 * Schema object type for favorite connections, whose companion supplies builders.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class FavoritesConnection {
  companion object : BuilderFactory<FavoritesConnectionBuilder> {
      /**
       * Each call makes a new builder, so callers do not share builder state.
       */
      override fun newBuilder(customScalarAdapters: CustomScalarAdapters): FavoritesConnectionBuilder =
        FavoritesConnectionBuilder(customScalarAdapters)
      val type: ObjectType = ObjectType.Builder(
          name = "FavoritesConnection"
      )
          .build()
    }
}
