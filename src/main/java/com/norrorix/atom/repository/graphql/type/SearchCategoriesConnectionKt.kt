/*
 * Gives Apollo BuilderScope code a DSL function for building SearchCategoriesConnection data maps.
 */
@file:JvmName("SearchCategoriesConnectionKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Makes a builder with the scope's scalar adapters, runs the block on it, then builds.
 */
inline fun BuilderScope.buildSearchCategoriesConnection(block: SearchCategoriesConnectionBuilder.() -> Unit): SearchCategoriesConnectionMap =
    SearchCategoriesConnectionBuilder(customScalarAdapters).apply(block).build()
