/*
 * Names the RelatedFieldAutocomplete GraphQL object type and acts as the factory for its data
 * builders.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class RelatedFieldAutocomplete {
  companion object : BuilderFactory<RelatedFieldAutocompleteBuilder> {
    val type: ObjectType = ObjectType.Builder("RelatedFieldAutocomplete").build()

    /**
     * Each call returns a new builder that uses the caller's scalar adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        RelatedFieldAutocompleteBuilder(customScalarAdapters)
  }
}
