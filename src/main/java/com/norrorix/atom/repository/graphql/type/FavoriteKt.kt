/*
 * Builds a FavoriteMap by running the block on a new FavoriteBuilder that uses the scope's scalar
 * adapters.
 */
@file:JvmName("FavoriteKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public fun BuilderScope.buildFavorite(block: FavoriteBuilder.() -> Unit): FavoriteMap =
    FavoriteBuilder(customScalarAdapters).apply(block).build()
