/*
 * Describes the MaterialEntriesConnection GraphQL object type and acts as the factory for builders
 * of its test data maps.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MaterialEntriesConnection {
  companion object : BuilderFactory<MaterialEntriesConnectionBuilder> {
    val type: ObjectType = ObjectType.Builder("MaterialEntriesConnection").build()

    /**
     * Each call returns a new builder that uses the given scalar adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        MaterialEntriesConnectionBuilder(customScalarAdapters)
  }
}
