/*
 * Collects AssetBudget field values in the inherited __fields map, then wraps that map in an
 * AssetBudgetMap on build. Each plain property reads and writes the map entry keyed by its own
 * name.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.norrorix.atom.repository.graphql.type.adapter.AssetBudgetType_ResponseAdapter

@DataBuilderDsl
class AssetBudgetBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<AssetBudgetMap>(customScalarAdapters) {
  /**
   * Reading a non-null property before it is set throws, because the map delegate finds no entry
   * for its name.
   */
  var isFixed: Boolean by __fields

  var isTimeBased: Boolean by __fields

  var isStockBased: Boolean by __fields

  /**
   * The enum value passes through its response adapter rather than being stored as is.
   */
  var type: AssetBudgetType by BuilderProperty(AssetBudgetType_ResponseAdapter)

  var quantityOnHand: Double? by __fields

  var rate: Double? by __fields

  var unit: String? by __fields

  var isStartEndReading: Boolean? by __fields

  var isStartEndCalculated: Boolean? by __fields

  /**
   * The typename is set at construction, so every built map carries it.
   */
  init {
    __typename = "AssetBudget"
  }

  override fun build(): AssetBudgetMap = AssetBudgetMap(__fields)
}
