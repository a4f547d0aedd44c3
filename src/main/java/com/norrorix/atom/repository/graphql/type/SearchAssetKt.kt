/*
 * Sets up a new SearchAssetBuilder with the scope's adapters through the block and returns the map
 * it builds.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildSearchAsset(block: SearchAssetBuilder.() -> Unit): SearchAssetMap {
  val builder = SearchAssetBuilder(this.customScalarAdapters)
  block(builder)
  return builder.build()
}
