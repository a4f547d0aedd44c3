/*
 * Holds the SearchWorkOrderTemplatesConnection object type and a companion factory. The factory's
 * newBuilder returns a fresh connection builder bound to the given adapters, so generic code can
 * build this type through its factory.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

@Suppress("ClassName")
public class SearchWorkOrderTemplatesConnection {
  public companion object : BuilderFactory<SearchWorkOrderTemplatesConnectionBuilder> {
    public val type: ObjectType = ObjectType.Builder("SearchWorkOrderTemplatesConnection").build()

    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        SearchWorkOrderTemplatesConnectionBuilder =
        SearchWorkOrderTemplatesConnectionBuilder(customScalarAdapters)
  }
}
