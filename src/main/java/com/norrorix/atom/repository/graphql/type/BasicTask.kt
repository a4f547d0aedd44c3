/*
 * Declares the BasicTask GraphQL object type, and its companion acts as a factory for
 * BasicTaskBuilder instances bound to given adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * Basic task
 */
class BasicTask {
  companion object : BuilderFactory<BasicTaskBuilder> {
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): BasicTaskBuilder =
        BasicTaskBuilder(customScalarAdapters)

    /**
     * The type name matches the typename preset by BasicTaskBuilder.
     */
    public val type: ObjectType = ObjectType.Builder("BasicTask").build()
  }
}
