/*
 * Collects a search-with-elements connection's total count and asset list into the inherited field
 * map through property assignment, and build wraps that map as the result type.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

/**
 * Paginated search results
 *
 */
@DataBuilderDsl
class SearchAssetsWithElementsConnectionBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<SearchAssetsWithElementsConnectionMap>(customScalarAdapters) {
  /**
   * The fixed type name is set at construction, ahead of any assigned field.
   */
  init {
    __typename = "SearchAssetsWithElementsConnection"
  }


  /**
   * Total number of matching items
   *
   */
  var totalCount: Int by __fields


  /**
   * List of matching assets with elements
   *
   */
  var assets: List<SearchAssetWithElementsMap> by __fields

  override fun build(): SearchAssetsWithElementsConnectionMap = SearchAssetsWithElementsConnectionMap(__fields)
}
