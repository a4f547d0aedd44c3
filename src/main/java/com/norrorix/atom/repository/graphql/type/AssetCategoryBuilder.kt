/*
 * Collects an id and a name into the inherited field map and wraps that map as an
 * AssetCategoryMap, with the type name preset.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetCategoryBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<AssetCategoryMap>(customScalarAdapters) {
  /**
   * Keyed on the property name; reading id or name before it is set throws NoSuchElementException.
   */
  private val idDelegate = __fields

  private val nameDelegate = __fields

  var id: String by idDelegate

  var name: String by nameDelegate

  override fun build(): AssetCategoryMap = AssetCategoryMap(
    __fields = __fields
  )

  init {
    __typename = "AssetCategory"
  }
}
