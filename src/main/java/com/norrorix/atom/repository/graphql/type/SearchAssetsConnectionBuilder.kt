/*
 * Collects a search-results connection's fields into the inherited field map through property
 * assignment, and build wraps that map as a SearchAssetsConnectionMap.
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
class SearchAssetsConnectionBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<SearchAssetsConnectionMap>(customScalarAdapters) {
  /**
   * Runs at construction, so the type name is present before any caller block assigns fields.
   */
  init {
    __typename = "SearchAssetsConnection"
  }


  /**
   * Total number of matching items
   *
   */
  var totalCount: Int by __fields


  /**
   * List of matching assets
   *
   */
  var assets: List<SearchAssetMap> by __fields

  override fun build(): SearchAssetsConnectionMap = SearchAssetsConnectionMap(__fields)
}
