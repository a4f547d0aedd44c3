package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.annotations.ApolloExperimental
import com.apollographql.apollo.api.BuilderScope

/**
 * Construct a new [AssetCategoryMap]
 */
@kotlin.OptIn(ApolloExperimental::class)
inline fun BuilderScope.buildAssetCategory(block: AssetCategoryBuilder.() -> Unit): AssetCategoryMap =
    AssetCategoryBuilder(customScalarAdapters).apply(block).build()
