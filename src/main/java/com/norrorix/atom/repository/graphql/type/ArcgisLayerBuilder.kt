/*
 * Stores an ArcgisLayer's plain fields in the shared field map and wraps them in an ArcgisLayerMap
 * when built.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class ArcgisLayerBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<ArcgisLayerMap>(customScalarAdapters) {
  init {
    __typename = "ArcgisLayer"
  }

  var id: String by __fields

  var name: String by __fields

  var link: String by __fields

  /**
   * As with every field here, an unset field is absent from the map, and reading it throws.
   */
  var colorId: Int by __fields

  var iconType: String by __fields

  public override fun build(): ArcgisLayerMap = ArcgisLayerMap(__fields)
}
