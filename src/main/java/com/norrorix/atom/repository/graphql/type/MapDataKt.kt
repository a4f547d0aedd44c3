/*
 * Runs a configuration block on a new MapDataBuilder that shares the scope's scalar adapters, then
 * returns the built map.
 */
@file:JvmName("MapDataKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildMapData(block: MapDataBuilder.() -> Unit): MapDataMap {
  val builder = MapDataBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
