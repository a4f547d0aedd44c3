/*
 * Collects stock flag, rate and unit in a field map and wraps it as a SearchAssetBudgetMap on
 * build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class SearchAssetBudgetBuilder(customScalarAdapters: CustomScalarAdapters)
    : ObjectBuilder<SearchAssetBudgetMap>(customScalarAdapters) {
  init {
    __typename = "SearchAssetBudget"
  }

  var isStockBased: Boolean by __fields

  /**
   * Null may be stored, but reading before any assignment still throws.
   */
  var rate: Double? by __fields

  var unit: String by __fields

  public override fun build(): SearchAssetBudgetMap = SearchAssetBudgetMap(__fields)
 }
