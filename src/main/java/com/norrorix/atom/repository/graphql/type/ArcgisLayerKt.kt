/*
 * Builds an ArcgisLayerMap by running the caller's block on a fresh ArcgisLayerBuilder that uses
 * the scope's scalar adapters.
 */
@file:JvmName("ArcgisLayerKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

@kotlin.Suppress("UNCHECKED_CAST")
public fun BuilderScope.buildArcgisLayer(block: ArcgisLayerBuilder.() -> Unit): ArcgisLayerMap {
  val mapBuilder = ArcgisLayerBuilder(customScalarAdapters)
  mapBuilder.block()
  return mapBuilder.build()
}
