/*
 * Builds a FavoritesConnectionMap by applying the block to a new builder that uses the scope's
 * scalar adapters.
 */
@file:JvmName("FavoritesConnectionKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public fun BuilderScope.buildFavoritesConnection(block: FavoritesConnectionBuilder.() ->
    Unit): FavoritesConnectionMap =
    FavoritesConnectionBuilder(customScalarAdapters).apply(block).build()
