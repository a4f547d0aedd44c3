package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Runs block on a fresh builder, then returns the built map.
 */
inline fun BuilderScope.buildAssetTreeElementGroup(block : AssetTreeElementGroupBuilder.() -> Unit): AssetTreeElementGroupMap {
  val builder = AssetTreeElementGroupBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
