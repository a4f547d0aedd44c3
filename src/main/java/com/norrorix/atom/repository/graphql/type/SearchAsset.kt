/*
 * Exposes the SearchAsset GraphQL object type and creates SearchAssetBuilder instances bound to
 * given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class SearchAsset {
  companion object : BuilderFactory<SearchAssetBuilder> {
    public val type: ObjectType = ObjectType.Builder("SearchAsset").build()

    /**
     * Each call returns a new builder.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): SearchAssetBuilder =
        SearchAssetBuilder(customScalarAdapters)
  }
}
