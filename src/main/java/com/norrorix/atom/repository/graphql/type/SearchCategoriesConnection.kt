/*
 * Names the SearchCategoriesConnection GraphQL object type and supplies builders that assemble its
 * field map using given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class SearchCategoriesConnection {
  public companion object : BuilderFactory<SearchCategoriesConnectionBuilder> {
    public val type: ObjectType = ObjectType.Builder("SearchCategoriesConnection").build()

    /**
     * Each call returns a fresh builder; the adapters are passed straight through.
     */
    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        SearchCategoriesConnectionBuilder = SearchCategoriesConnectionBuilder(customScalarAdapters)
  }
}
