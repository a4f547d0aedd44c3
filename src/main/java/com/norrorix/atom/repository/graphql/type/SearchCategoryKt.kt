/*
 * Lets callers write buildSearchCategory { ... } in a BuilderScope and get a SearchCategoryMap
 * built with the scope's adapters.
 */
@file:JvmName("SearchCategoryKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildSearchCategory(block: SearchCategoryBuilder.() -> Unit): SearchCategoryMap =
    SearchCategoryBuilder(customScalarAdapters).apply(block).build()
