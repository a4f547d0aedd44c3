/*
 * Builds one MapWorkOrder map inside a BuilderScope, giving the builder the scope's scalar
 * adapters.
 */
@file:JvmName("MapWorkOrderKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildMapWorkOrder(block: MapWorkOrderBuilder.() -> Unit): MapWorkOrderMap {
  return MapWorkOrderBuilder(customScalarAdapters).apply(block).build()
}
