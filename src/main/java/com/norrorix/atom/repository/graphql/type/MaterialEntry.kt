/*
 * Describes the MaterialEntry GraphQL object type and acts as its builder factory. A DSL function
 * creates a builder, configures it with a block and builds the entry map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MaterialEntry {
  companion object : BuilderFactory<MaterialEntryBuilder> {
    val type: ObjectType = ObjectType.Builder("MaterialEntry").build()

    /**
     * Returns a new builder on each call.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        MaterialEntryBuilder(customScalarAdapters)
  }
}

/**
 * Unlike buildMaterialEntriesConnection, this function is not inline, so the block is passed as a
 * function object.
 */
fun BuilderScope.buildMaterialEntry(block: MaterialEntryBuilder.() -> Unit): MaterialEntryMap {
  val builder = MaterialEntryBuilder(customScalarAdapters).apply(block)
  return builder.build()
}
