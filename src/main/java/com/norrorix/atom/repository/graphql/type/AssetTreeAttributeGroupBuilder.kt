/*
 * Collects id, name and attribute names into the inherited field map, which build wraps as an
 * AssetTreeAttributeGroupMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetTreeAttributeGroupBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<AssetTreeAttributeGroupMap>(customScalarAdapters) {
  var id: String by __fields

  var name: String by __fields

  var attributes: List<String> by __fields

  /**
   * Presets the typename so every built map carries it without any caller action.
   */
  init {
    this.__typename = "AssetTreeAttributeGroup"
  }

  override fun build(): AssetTreeAttributeGroupMap = AssetTreeAttributeGroupMap(__fields)
}
