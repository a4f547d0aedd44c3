package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Applies block to a fresh builder that carries this scope's customScalarAdapters, then returns
 * the built map.
 */
inline fun BuilderScope.buildAssetsConnection(block: AssetsConnectionBuilder.() -> Unit):
    AssetsConnectionMap = AssetsConnectionBuilder(customScalarAdapters).apply(block).build()
