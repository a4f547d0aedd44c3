/*
 * Stores SearchCategory fields in the inherited __fields map through delegated properties, then
 * wraps that map as a SearchCategoryMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

/**
 * Builder for [SearchCategoryMap]
 */
@DataBuilderDsl
class SearchCategoryBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<SearchCategoryMap>(customScalarAdapters) {
  init {
   // Set before any field, so every built map carries its type name.
   __typename = "SearchCategory"
  }

  var id: String by __fields

  var name: String by __fields

  var schemaId: String by __fields

  var colorId: Int? by __fields

  /**
   * Parent categories are stored as built maps, not builders.
   */
  var categoryPath: List<SearchCategoryMap> by __fields

  override fun build(): SearchCategoryMap = SearchCategoryMap(__fields)
}
