/*
 * Assembles an AssetRouteDataItem field map. Plain properties store raw values in __fields, while
 * dataType goes through the enum's response adapter, and build wraps the collected map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.AssetRouteDataType_ResponseAdapter

@DataBuilderDsl
class AssetRouteDataItemBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<AssetRouteDataItemMap>(customScalarAdapters) {
  public var title: String? by __fields
  /**
   * Converts through AssetRouteDataType_ResponseAdapter instead of storing the enum object as is,
   * and the adapter is made nullable so null is accepted.
   */
  public var dataType: AssetRouteDataType? by BuilderProperty(AssetRouteDataType_ResponseAdapter.nullable())
  public var enumeration: List<String>? by __fields
  public var value: Any? by __fields

  init {
    this.__typename = "AssetRouteDataItem"
  }

  override fun build(): AssetRouteDataItemMap = AssetRouteDataItemMap(__fields)
}
