/*
 * Exposes the SearchAssetAncestor GraphQL object type and creates SearchAssetAncestorBuilder
 * instances that carry the given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class SearchAssetAncestor {
  companion object : BuilderFactory<SearchAssetAncestorBuilder> {
    public val type: ObjectType = ObjectType.Builder("SearchAssetAncestor").build()

    /**
     * Each call constructs a new builder instance.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): SearchAssetAncestorBuilder
        = SearchAssetAncestorBuilder(customScalarAdapters)
  }
}
