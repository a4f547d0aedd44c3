/*
 * Holds the GraphQL object type named FavoritesListsTreeConnection and, through its companion
 * acting as a BuilderFactory, creates builders for that type's data.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * A GraphQL object type.
 */
class FavoritesListsTreeConnection {
  companion object : BuilderFactory<FavoritesListsTreeConnectionBuilder> {
    val type: ObjectType =
        ObjectType.Builder("FavoritesListsTreeConnection").build()

    /**
     * Each call returns a new builder bound to the caller's custom scalar adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        FavoritesListsTreeConnectionBuilder(customScalarAdapters)
  }
}
