/*
 * Creates a FavoriteDataBuilder with the scope's adapters, runs the block on it, then builds.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildFavoriteData(block: FavoriteDataBuilder.() -> Unit): FavoriteDataMap =
  FavoriteDataBuilder(customScalarAdapters).apply(block).build()
