/*
 * Collects AssetRouteAutocomplete response fields into a shared field map through delegated
 * properties. Calling build then wraps that map as an AssetRouteAutocompleteMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetRouteAutocompleteBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<AssetRouteAutocompleteMap>(customScalarAdapters) {
  public var components: List<AssetRouteDataItemMap>? by __fields
  public var milePostRanges: List<List<Double>>? by __fields
  public var snappedGeometry: Any? by __fields

  /**
   * Records the GraphQL type name in the field map before any caller block runs.
   */
  init {
    this.__typename = "AssetRouteAutocomplete"
  }

  override fun build(): AssetRouteAutocompleteMap = AssetRouteAutocompleteMap(__fields)
}
