package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Returns a new [AssetsPolygonDownloadSizeMap] built from the provided [block]
 */
inline fun BuilderScope.buildAssetsPolygonDownloadSize(
    block: AssetsPolygonDownloadSizeBuilder.() -> Unit
): AssetsPolygonDownloadSizeMap = AssetsPolygonDownloadSizeBuilder(customScalarAdapters).apply(block).build()
