/*
 * Gathers AssetLocation fields into the builder's field map, then wraps that map as the built
 * result.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.norrorix.atom.repository.graphql.type.adapter.LocationType_ResponseAdapter

@DataBuilderDsl
class AssetLocationBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<AssetLocationMap>(customScalarAdapters = customScalarAdapters) {
  public var coordinates: Any by __fields

  /**
   * Set through LocationType_ResponseAdapter, unlike coordinates, which goes into the map as
   * given.
   */
  public var type: LocationType by BuilderProperty(LocationType_ResponseAdapter)

  init {
    // Set on every builder, so each built map carries its typename.
    __typename = "AssetLocation"
  }

  override fun build(): AssetLocationMap = AssetLocationMap(__fields = __fields)
}
