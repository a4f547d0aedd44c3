/*
 * Creates a SearchWorkOrderTemplate builder with the scope's adapters, applies the block to set
 * fields, then builds the map.
 */
@file:JvmName("SearchWorkOrderTemplateKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public fun BuilderScope.buildSearchWorkOrderTemplate(block: SearchWorkOrderTemplateBuilder.() -> Unit): SearchWorkOrderTemplateMap {
  val builder = SearchWorkOrderTemplateBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
