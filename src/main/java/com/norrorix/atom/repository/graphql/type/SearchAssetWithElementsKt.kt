/*
 * Provides an inline helper that builds a SearchAssetWithElements map inside a BuilderScope, using
 * the scope's scalar adapters.
 */
@file:JvmName("SearchAssetWithElementsKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildSearchAssetWithElements(block: SearchAssetWithElementsBuilder.() -> Unit): SearchAssetWithElementsMap = SearchAssetWithElementsBuilder(customScalarAdapters).apply(block).build()
