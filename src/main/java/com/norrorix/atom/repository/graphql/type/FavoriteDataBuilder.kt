/*
 * Collects optional FavoriteData fields in the inherited __fields map, each keyed by its property
 * name, and wraps that map in a FavoriteDataMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class FavoriteDataBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<FavoriteDataMap>(customScalarAdapters) {
  private val colorIdDelegate = __fields

  /**
   * The nullable type allows storing null, but a field that was never assigned has no key, so
   * reading it throws instead of returning null.
   */
  var colorId: kotlin.Int? by colorIdDelegate

  private val schemaIdDelegate = __fields

  var schemaId: kotlin.String? by schemaIdDelegate

  private val assetTypeDelegate = __fields

  var assetType: kotlin.String? by assetTypeDelegate

  private val categoriesDelegate = __fields

  var categories: List<AssetCategoryMap>? by categoriesDelegate

  private val inactiveDelegate = __fields

  var inactive: kotlin.Boolean? by inactiveDelegate

  private val photoUrlDelegate = __fields

  var photoUrl: kotlin.String? by photoUrlDelegate

  private val emailDelegate = __fields

  var email: kotlin.String? by emailDelegate

  init {
    __typename = "FavoriteData"
  }

  override fun build(): FavoriteDataMap = FavoriteDataMap(__fields)
}
