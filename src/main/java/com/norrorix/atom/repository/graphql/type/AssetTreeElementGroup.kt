/*
 * Declares the AssetTreeElementGroup object type with a companion factory for builders, plus an
 * inline helper that builds a group map in one call.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetTreeElementGroup {
  companion object : BuilderFactory<AssetTreeElementGroupBuilder> {
    val type: ObjectType = ObjectType.Builder("AssetTreeElementGroup").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetTreeElementGroupBuilder =
        AssetTreeElementGroupBuilder(customScalarAdapters)
  }
}

/**
 * Inlined, so the block runs in the caller; the builder takes the surrounding scope's scalar
 * adapters before build returns the map.
 */
inline fun BuilderScope.buildAssetTreeElementGroup(block : AssetTreeElementGroupBuilder.() -> Unit): AssetTreeElementGroupMap {
  val builder = AssetTreeElementGroupBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
