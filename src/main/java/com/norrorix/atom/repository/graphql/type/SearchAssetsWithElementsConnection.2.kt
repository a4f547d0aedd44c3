package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Runs the block on a fresh builder, then returns its collected fields as a map.
 */
public fun BuilderScope.buildSearchAssetsWithElementsConnection(block:
    SearchAssetsWithElementsConnectionBuilder.() -> Unit): SearchAssetsWithElementsConnectionMap {
  val builder = SearchAssetsWithElementsConnectionBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
