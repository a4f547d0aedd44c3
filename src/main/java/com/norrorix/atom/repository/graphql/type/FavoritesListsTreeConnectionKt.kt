/*
 * Gives builder scopes a one-call way to configure and build a FavoritesListsTreeConnectionMap
 * using the scope's scalar adapters.
 */
@file:JvmName("FavoritesListsTreeConnectionKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildFavoritesListsTreeConnection(block: FavoritesListsTreeConnectionBuilder.() -> Unit):
    FavoritesListsTreeConnectionMap = FavoritesListsTreeConnectionBuilder(customScalarAdapters).apply(block).build()
