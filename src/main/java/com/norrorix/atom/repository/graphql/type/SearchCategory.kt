/*
 * The companion gives other code the GraphQL type descriptor and makes builders tied to the given
 * scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * Type information and builder factory for the `SearchCategory` GraphQL object.
 */
class SearchCategory {
  companion object : BuilderFactory<SearchCategoryBuilder> {
    /**
     * Built once, from the type name alone.
     */
    val type: ObjectType = ObjectType.Builder("SearchCategory").build()

    /**
     * Each call returns a new builder, so no builder state is shared between calls.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): SearchCategoryBuilder =
        SearchCategoryBuilder(customScalarAdapters)
  }
}
