/*
 * Declares the SearchResults GraphQL object type and supplies SearchResultsBuilder instances,
 * either through the companion factory or through a scope extension that builds at once.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class SearchResults {
  companion object : BuilderFactory<SearchResultsBuilder> {
    public val type: ObjectType = ObjectType.Builder("SearchResults").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): SearchResultsBuilder =
        SearchResultsBuilder(customScalarAdapters)
  }
}

/**
 * Runs the block on a new builder, then returns its built map.
 */
public fun BuilderScope.buildSearchResults(block: SearchResultsBuilder.() -> Unit):
    SearchResultsMap {
  val builder = SearchResultsBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
