/*
 * Gathers InventoryCategoryTree field values into the inherited __fields map through delegated
 * properties, and build hands that map to InventoryCategoryTreeMap. __typename is set at
 * construction, so a built map carries the type name even when the caller never sets it.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class InventoryCategoryTreeBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<InventoryCategoryTreeMap>(customScalarAdapters) {
  public var id: String by __fields

  public var name: String by __fields

  public var schemaId: String? by __fields

  public var assetType: String? by __fields

  public var colorId: Int? by __fields

  public var hasAssets: Boolean by __fields

  public var hasAssetChanges: Boolean by __fields

  /**
   * Elements are typed Any?, so nested categories and assets are not type-checked here.
   */
  public var categories: List<Any?> by __fields

  public var assets: List<Any?> by __fields

  init {
    __typename = "InventoryCategoryTree"
  }

  override fun build(): InventoryCategoryTreeMap = InventoryCategoryTreeMap(__fields)
}
