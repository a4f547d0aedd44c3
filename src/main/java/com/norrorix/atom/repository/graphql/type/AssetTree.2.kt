package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Uses the scope's scalar adapters; block must set fields before build.
 */
inline fun BuilderScope.buildAssetTree(block : AssetTreeBuilder.() -> Unit): AssetTreeMap {
  val builder = AssetTreeBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
