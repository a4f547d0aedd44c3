/*
 * Exposes the KmlLayer GraphQL object type. The companion acts as the builder factory, so
 * data-builder scopes can create KmlLayerBuilder instances with their scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class KmlLayer {
  companion object : BuilderFactory<KmlLayerBuilder> {
    val type: ObjectType = ObjectType.Builder("KmlLayer").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): KmlLayerBuilder =
        KmlLayerBuilder(customScalarAdapters)
  }
}

/**
 * Runs the block on a fresh builder that shares the scope's adapters, then returns the finished
 * map.
 */
fun BuilderScope.buildKmlLayer(block: KmlLayerBuilder.() -> Unit): KmlLayerMap =
    KmlLayerBuilder(customScalarAdapters).apply(block).build()
