/*
 * Names the SearchWorkOrderTemplate GraphQL object type. Its companion factory hands out builders
 * that fill the type's fields, and each builder gets the adapters passed to newBuilder.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

@Suppress("ClassName")
public class SearchWorkOrderTemplate {
  public companion object : BuilderFactory<SearchWorkOrderTemplateBuilder> {
    public val type: ObjectType = ObjectType.Builder("SearchWorkOrderTemplate").build()

    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        SearchWorkOrderTemplateBuilder = SearchWorkOrderTemplateBuilder(customScalarAdapters)
  }
}
