/*
 * Names the BasicSchema GraphQL object type, and its companion creates BasicSchemaBuilder
 * instances that use the caller's custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class BasicSchema {
  companion object : BuilderFactory<BasicSchemaBuilder> {
    val type: ObjectType = ObjectType.Builder("BasicSchema").build()

    /**
     * Each call makes a fresh builder with its own field map.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): BasicSchemaBuilder =
        BasicSchemaBuilder(customScalarAdapters)
  }
}
