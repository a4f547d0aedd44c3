package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Builds the field map of a MapAsset object.
 */
inline fun BuilderScope.buildMapAsset(block: (MapAssetBuilder.() -> Unit)): MapAssetMap =
        MapAssetBuilder(customScalarAdapters).apply(block).build()
