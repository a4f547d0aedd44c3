package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Builds a SearchAssetsConnection map with the given builder block
 */
public fun BuilderScope.buildSearchAssetsConnection(block: SearchAssetsConnectionBuilder.() -> Unit): SearchAssetsConnectionMap = SearchAssetsConnectionBuilder(customScalarAdapters).apply(block).build()
