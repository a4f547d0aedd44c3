/*
 * Collects SearchResults fields into a map through delegated properties, then wraps that map as
 * SearchResultsMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class SearchResultsBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<SearchResultsMap>(customScalarAdapters) {
  /**
   * Reads and writes go straight to the inherited field map under the property name.
   */
  var assets: List<AssetResultMap?>? by __fields

  var workOrders: List<WorkOrderResultMap?>? by __fields

  var users: List<UserResultMap?>? by __fields

  init {
    __typename = "SearchResults"
  }

  override fun build(): SearchResultsMap = SearchResultsMap(__fields)
}
