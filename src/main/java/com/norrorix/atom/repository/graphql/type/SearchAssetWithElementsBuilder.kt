/*
 * Builds SearchAssetWithElements objects as string-keyed field maps. Each property reads and
 * writes the entry named after it in __fields. The init block presets the typename, and build
 * wraps the fields in a SearchAssetWithElementsMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class SearchAssetWithElementsBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<SearchAssetWithElementsMap>(customScalarAdapters) {
    init {
        // This runs at construction, before any caller block, so the built map carries the
        // typename.
        __typename = "SearchAssetWithElements"
    }

  /**
   * Reading a property whose key was never set throws, because Kotlin map delegation fails on
   * absent keys. Nullable types such as budget still do not default to null.
   */
  public var id: String by __fields
  public var schemaId: String by __fields
  public var externalId: String by __fields
  public var name: String by __fields
  public var assetType: String by __fields
  public var markerId: Int by __fields
  public var colorId: Int by __fields
  public var categoryPath: List<String> by __fields
  public var isMaterial: Boolean by __fields
  public var budget: SearchAssetBudgetMap? by __fields
  public var location: AssetLocationMap? by __fields
  public var ancestors: List<SearchAssetAncestorMap>? by __fields
  public var categories: List<SearchAssetCategoryMap>? by __fields
  public var attributes: Any? by __fields
  public var attributeGroups: List<AssetTreeAttributeGroupMap>? by __fields

  /**
   * Only the keys set so far are present in the result.
   */
  public override fun build(): SearchAssetWithElementsMap = SearchAssetWithElementsMap(__fields)
}
