/*
 * Creates an AssetAttributeGroupBuilder with the scope's scalar adapters, applies the caller's
 * block to it, and returns the built AssetAttributeGroupMap.
 */
@file:JvmName("AssetAttributeGroupKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

@kotlin.Suppress("UNCHECKED_CAST")
public fun BuilderScope.buildAssetAttributeGroup(block: AssetAttributeGroupBuilder.() -> Unit):
    AssetAttributeGroupMap {
  val mapBuilder = AssetAttributeGroupBuilder(customScalarAdapters)
  mapBuilder.block()
  return mapBuilder.build()
}
