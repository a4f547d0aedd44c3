/*
 * Pairs the AssetsConnection schema type with a companion that serves as its builder factory and
 * exposes its ObjectType. It also adds a DSL helper that produces an AssetsConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetsConnection {

  companion object: BuilderFactory<AssetsConnectionBuilder> {
    val type: ObjectType = ObjectType.Builder("AssetsConnection").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetsConnectionBuilder =
        AssetsConnectionBuilder(customScalarAdapters)
  }
}

/**
 * Creates a fresh builder from the scope's scalar adapters, runs the block on it, and then builds
 * it.
 */
inline fun BuilderScope.buildAssetsConnection(block: AssetsConnectionBuilder.() -> Unit):
    AssetsConnectionMap = AssetsConnectionBuilder(customScalarAdapters).apply(block).build()
