/*
 * Runs the block on a new connection builder created with the scope's scalar adapters, then
 * returns the map built from the fields it set.
 */
@file:JvmName("SearchWorkOrderTemplatesConnectionKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public fun BuilderScope.buildSearchWorkOrderTemplatesConnection(block: SearchWorkOrderTemplatesConnectionBuilder.() -> Unit): SearchWorkOrderTemplatesConnectionMap {
  val builder = SearchWorkOrderTemplatesConnectionBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
