/*
 * Gathers asset tree fields, including nested attribute and element group maps, into the inherited
 * field map; build wraps that same map as an AssetTreeMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetTreeBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<AssetTreeMap>(customScalarAdapters) {
  var id: String by __fields

  var name: String by __fields

  var assetType: String by __fields

  var schemaId: String by __fields

  var markerId: Int? by __fields

  var attributes: Any by __fields

  var attributeGroups: List<AssetTreeAttributeGroupMap>? by __fields

  var elements: List<Any>? by __fields

  var elementGroups: List<AssetTreeElementGroupMap>? by __fields

  /**
   * Sets the typename up front so every built map identifies itself as AssetTree.
   */
  init {
    this.__typename = "AssetTree"
  }

  override fun build(): AssetTreeMap = AssetTreeMap(__fields)
}
