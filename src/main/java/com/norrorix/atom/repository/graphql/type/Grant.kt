/*
 * Holds the schema descriptor for the Grant object type, and its companion, as a BuilderFactory,
 * creates a GrantBuilder bound to the given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class Grant {
  companion object : BuilderFactory<GrantBuilder> {
    val type: ObjectType = ObjectType.Builder("Grant").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) = GrantBuilder(customScalarAdapters)
  }
}
