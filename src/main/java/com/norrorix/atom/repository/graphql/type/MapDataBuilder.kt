/*
 * Fills a field map for MapData and wraps it as a MapDataMap; each property stores its value under
 * its own name in __fields.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class MapDataBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<MapDataMap>(customScalarAdapters) {
  init {
    __typename = "MapData"
  }

  /**
   * Reading a property that was never set throws, including the nullable counts, because map
   * delegation has no default value.
   */
  var clusters: List<MapClusterMap> by __fields

  var assets: List<MapAssetMap> by __fields

  var assetsCount: Int? by __fields

  var workOrders: List<MapWorkOrderMap> by __fields

  var workOrdersCount: Int? by __fields

  var users: List<MapUserMap> by __fields

  var usersCount: Int? by __fields

  override fun build(): MapDataMap = MapDataMap(__fields)
}
