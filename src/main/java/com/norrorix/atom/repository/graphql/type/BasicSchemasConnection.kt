/*
 * Names the BasicSchemasConnection GraphQL object type, and its companion creates
 * BasicSchemasConnectionBuilder instances for the caller's scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class BasicSchemasConnection {
  companion object : BuilderFactory<BasicSchemasConnectionBuilder> {
    val type: ObjectType = ObjectType.Builder("BasicSchemasConnection").build()

    /**
     * Each call gives a separate builder, so no two builders share fields.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): BasicSchemasConnectionBuilder
        = BasicSchemasConnectionBuilder(customScalarAdapters)
  }
}
