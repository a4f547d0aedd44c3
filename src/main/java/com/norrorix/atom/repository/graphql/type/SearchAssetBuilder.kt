/*
 * Collects SearchAsset fields into the inherited __fields map through properties delegated by
 * name, then build wraps that map as a SearchAssetMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class SearchAssetBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<SearchAssetMap>(customScalarAdapters) {
  init {
    // Set at construction so the built map carries its GraphQL type name.
    __typename = "SearchAsset"
  }

  var id: String by __fields

  var schemaId: String by __fields

  var externalId: String by __fields

  var name: String by __fields

  var assetType: String by __fields

  var markerId: Int by __fields

  var colorId: Int by __fields

  var categoryPath: List<String?> by __fields

  var isMaterial: Boolean by __fields

  var budget: SearchAssetBudgetMap? by __fields

  var location: AssetLocationMap? by __fields

  var archived: Boolean? by __fields

  /**
   * Wraps the same __fields map; reading an unset non-null property throws, because the delegated
   * map has no such key.
   */
  override fun build(): SearchAssetMap = SearchAssetMap(__fields)
}
