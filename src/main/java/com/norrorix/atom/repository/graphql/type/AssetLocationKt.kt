/*
 * Runs the block on a builder with the scope's scalar adapters, then builds.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildAssetLocation(block: AssetLocationBuilder.() -> Unit):
    AssetLocationMap = AssetLocationBuilder(customScalarAdapters).apply(block).build()
