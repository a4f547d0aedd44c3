/*
 * Builds a SearchAssetBudgetMap by applying a configuration block to a new builder within a
 * BuilderScope.
 */
@file:JvmName("SearchAssetBudgetKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildSearchAssetBudget(block: SearchAssetBudgetBuilder.() -> Unit):
    SearchAssetBudgetMap = SearchAssetBudgetBuilder(customScalarAdapters).apply(block).build()
