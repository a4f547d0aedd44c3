/*
 * Describes the AssetsPolygonDownloadSize object type and creates its builders; the inline builder
 * function makes a builder from the scope's custom scalar adapters, runs the block on it, then
 * calls build to get an AssetsPolygonDownloadSizeMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetsPolygonDownloadSize {
  companion object : BuilderFactory<AssetsPolygonDownloadSizeBuilder> {
    /**
     * Type descriptor carrying only the GraphQL type name.
     */
    val type: ObjectType = ObjectType.Builder("AssetsPolygonDownloadSize").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        AssetsPolygonDownloadSizeBuilder = AssetsPolygonDownloadSizeBuilder(customScalarAdapters)
  }
}

/**
 * Returns a new [AssetsPolygonDownloadSizeMap] built from the provided [block]
 */
inline fun BuilderScope.buildAssetsPolygonDownloadSize(
    block: AssetsPolygonDownloadSizeBuilder.() -> Unit
): AssetsPolygonDownloadSizeMap = AssetsPolygonDownloadSizeBuilder(customScalarAdapters).apply(block).build()
