/*
 * Offers two ways to get a SearchAssetsWithElementsConnection builder: the companion factory, or a
 * scope helper that uses the scope's scalar adapters, runs the caller's block on the builder and
 * returns the built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class SearchAssetsWithElementsConnection {
  companion object : BuilderFactory<SearchAssetsWithElementsConnectionBuilder> {
    val type: ObjectType = ObjectType.Builder("SearchAssetsWithElementsConnection").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): SearchAssetsWithElementsConnectionBuilder =
        SearchAssetsWithElementsConnectionBuilder(customScalarAdapters)
  }
}

public fun BuilderScope.buildSearchAssetsWithElementsConnection(block:
    SearchAssetsWithElementsConnectionBuilder.() -> Unit): SearchAssetsWithElementsConnectionMap {
  val builder = SearchAssetsWithElementsConnectionBuilder(customScalarAdapters)
  // Runs before build, so the returned map holds the block's assignments.
  builder.block()
  return builder.build()
}
