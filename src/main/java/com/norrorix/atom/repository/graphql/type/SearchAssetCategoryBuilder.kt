/*
 * Stores id and name by key in __fields; build wraps that map as a SearchAssetCategoryMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class SearchAssetCategoryBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<SearchAssetCategoryMap>(customScalarAdapters) {
  init {
    // Preset so the resulting map includes its type name.
    __typename = "SearchAssetCategory"
  }

  var id: String by __fields

  var name: String by __fields

  override fun build(): SearchAssetCategoryMap = SearchAssetCategoryMap(__fields)
}
