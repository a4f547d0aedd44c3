/*
 * Collects id and name in a field map and wraps it as a SearchAssetAncestorMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class SearchAssetAncestorBuilder(customScalarAdapters: CustomScalarAdapters)
    : ObjectBuilder<SearchAssetAncestorMap>(customScalarAdapters) {
  init {
    __typename = "SearchAssetAncestor"
  }

  /**
   * Reading before assignment throws, as the map has no key yet.
   */
  var id: String by __fields

  var name: String by __fields

  public override fun build(): SearchAssetAncestorMap = SearchAssetAncestorMap(__fields)
 }
