/*
 * Runs the block on a fresh builder using the scope's adapters, then builds.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildAssetResult(block: AssetResultBuilder.() -> Unit): AssetResultMap =
    AssetResultBuilder(customScalarAdapters).apply(block).build()
