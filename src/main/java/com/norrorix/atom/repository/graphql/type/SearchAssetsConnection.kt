/*
 * Declares the SearchAssetsConnection object type and its builder factory. It adds a non-inline
 * scope extension that creates a builder with the scope's custom scalar adapters, applies the
 * caller's block to it and returns the built SearchAssetsConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class SearchAssetsConnection {
  public companion object : BuilderFactory<SearchAssetsConnectionBuilder> {
    public val type: ObjectType = ObjectType.Builder("SearchAssetsConnection").build()

    /**
     * Returns a new builder on each call, bound to the adapters passed in.
     */
    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters): SearchAssetsConnectionBuilder = SearchAssetsConnectionBuilder(customScalarAdapters)
  }
}

/**
 * Builds a SearchAssetsConnection map with the given builder block
 */
public fun BuilderScope.buildSearchAssetsConnection(block: SearchAssetsConnectionBuilder.() -> Unit): SearchAssetsConnectionMap = SearchAssetsConnectionBuilder(customScalarAdapters).apply(block).build()
