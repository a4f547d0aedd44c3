/*
 * Declares the AssetTree object type, whose companion creates builders on request, and an inline
 * helper that configures and builds a tree in one call.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetTree {
  companion object : BuilderFactory<AssetTreeBuilder> {
    val type: ObjectType = ObjectType.Builder("AssetTree").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetTreeBuilder =
        AssetTreeBuilder(customScalarAdapters)
  }
}

/**
 * Applies the block to a fresh builder using this scope's scalar adapters, then returns the built
 * map.
 */
inline fun BuilderScope.buildAssetTree(block : AssetTreeBuilder.() -> Unit): AssetTreeMap {
  val builder = AssetTreeBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
