/*
 * Declares the AssetsTreeConnection GraphQL object type and how its builders are created. The
 * companion object exposes the ObjectType descriptor and also acts as the BuilderFactory.
 * buildAssetsTreeConnection applies a block to a fresh builder and returns the resulting map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetsTreeConnection {
    companion object : BuilderFactory<AssetsTreeConnectionBuilder> {
        /**
         * Only the type name is set on this descriptor.
         */
        val type: ObjectType = ObjectType.Builder("AssetsTreeConnection")
                .build()

        /**
         * Each call creates a separate builder instance.
         */
        override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetsTreeConnectionBuilder =
                AssetsTreeConnectionBuilder(customScalarAdapters)
    }
}

/**
 * Returns a new [AssetsTreeConnectionMap] built from the provided [block]
 */
inline fun BuilderScope.buildAssetsTreeConnection(block: AssetsTreeConnectionBuilder.() -> Unit):
        AssetsTreeConnectionMap = AssetsTreeConnectionBuilder(customScalarAdapters).apply(block).build()
