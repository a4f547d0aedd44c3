/*
 * Ties the GraphQL object type "Asset" to its builder: the companion names the type and creates
 * builders for a factory caller, while buildAsset makes one inside a BuilderScope, applies the
 * block and returns the built AssetMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.annotations.ApolloExperimental
import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class Asset {
  public companion object : BuilderFactory<AssetBuilder> {
    public val type: ObjectType = ObjectType.Builder("Asset").build()

    /**
     * Each call returns a new builder carrying the supplied adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetBuilder =
        AssetBuilder(customScalarAdapters)
  }
}

/**
 * Construct a new [AssetMap]
 */
@kotlin.OptIn(ApolloExperimental::class)
inline fun BuilderScope.buildAsset(block: AssetBuilder.() -> Unit): AssetMap =
    AssetBuilder(customScalarAdapters).apply(block).build()
