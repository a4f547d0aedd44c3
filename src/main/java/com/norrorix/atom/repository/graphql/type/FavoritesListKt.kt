/*
 * Builds a FavoritesListMap by running the block on a new builder that shares the scope's scalar
 * adapters.
 */
@file:JvmName("FavoritesListKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildFavoritesList(block: FavoritesListBuilder.() -> Unit): FavoritesListMap
    = FavoritesListBuilder(customScalarAdapters).apply(block).build()
