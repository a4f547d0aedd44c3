/*
 * Holds the SearchAssetCategory object type and, as a BuilderFactory, creates
 * SearchAssetCategoryBuilder instances bound to the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class SearchAssetCategory {
  companion object : BuilderFactory<SearchAssetCategoryBuilder> {
    /**
     * A descriptor carrying only the type name, with no other metadata.
     */
    val type: ObjectType = ObjectType.Builder("SearchAssetCategory").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): SearchAssetCategoryBuilder =
        SearchAssetCategoryBuilder(customScalarAdapters)
  }
}
