/*
 * Provides the AssetCategory GraphQL type with its ObjectType descriptor and a factory for
 * AssetCategoryBuilder. It also adds a BuilderScope helper that runs a block on a fresh builder
 * and returns the built AssetCategoryMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.annotations.ApolloExperimental
import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetCategory {
  companion object : BuilderFactory<AssetCategoryBuilder> {
    public val type: ObjectType = ObjectType.Builder("AssetCategory").build()

    /**
     * Each call returns a new builder bound to the given adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetCategoryBuilder =
        AssetCategoryBuilder(customScalarAdapters)
  }
}

/**
 * Construct a new [AssetCategoryMap]
 */
@kotlin.OptIn(ApolloExperimental::class)
inline fun BuilderScope.buildAssetCategory(block: AssetCategoryBuilder.() -> Unit): AssetCategoryMap =
    AssetCategoryBuilder(customScalarAdapters).apply(block).build()
