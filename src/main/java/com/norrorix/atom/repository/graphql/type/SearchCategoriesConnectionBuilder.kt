/*
 * Gathers totalCount and categories into the inherited field map via property delegation, then
 * wraps that map as a SearchCategoriesConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class SearchCategoriesConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<SearchCategoriesConnectionMap>(customScalarAdapters) {
  public var totalCount: Int by __fields

  public var categories: List<SearchCategoryMap> by __fields

  init {
    // Set during construction, so every built map carries the type name even when no other field
    // is assigned.
    __typename = "SearchCategoriesConnection"
  }

  public override fun build(): SearchCategoriesConnectionMap = SearchCategoriesConnectionMap(
      __fields)
}
