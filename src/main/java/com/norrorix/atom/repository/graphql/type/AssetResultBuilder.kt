/*
 * Collects AssetResult fields in the inherited __fields map, then wraps that map as an
 * AssetResultMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetResultBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<AssetResultMap>(customScalarAdapters) {
  /**
   * Each property reads and writes its same-named key in __fields, so reading one never assigned
   * throws.
   */
  var id: String by __fields

  var schemaId: String? by __fields

  var externalId: String? by __fields

  var name: String by __fields

  var assetType: String by __fields

  var markerId: Int by __fields

  var colorId: Int by __fields

  var isMaterial: Boolean by __fields

  var categoryPath: List<String> by __fields

  var location: AssetLocationMap? by __fields

  var grants: List<GrantMap> by __fields

  var budget: SearchAssetBudgetMap? by __fields

  var isSubItem: Boolean by __fields

  var ancestors: List<AssetResultAncestorMap>? by __fields

  init {
    // Runs at construction, before any caller block, so every built map carries this type name.
    __typename = "AssetResult"
  }

  /**
   * No required-field check happens here.
   */
  override fun build(): AssetResultMap = AssetResultMap(__fields)
}
