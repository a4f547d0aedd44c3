package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.annotations.ApolloExperimental
import com.apollographql.apollo.api.BuilderScope

/**
 * Construct a new [AssetMap]
 */
@kotlin.OptIn(ApolloExperimental::class)
inline fun BuilderScope.buildAsset(block: AssetBuilder.() -> Unit): AssetMap =
    AssetBuilder(customScalarAdapters).apply(block).build()
