/*
 * Supplies a DSL helper that runs the caller's block on a fresh attribute group builder and
 * returns the built map.
 */
@file:JvmName("AssetTreeAttributeGroupKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildAssetTreeAttributeGroup(block: AssetTreeAttributeGroupBuilder.()
    -> Unit): AssetTreeAttributeGroupMap {
  val builder = AssetTreeAttributeGroupBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
