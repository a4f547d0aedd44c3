/*
 * Stores totalCount and assets in the inherited field map under their property names, and build
 * wraps that map as an AssetsConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetsConnectionBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<AssetsConnectionMap>(customScalarAdapters) {
  var totalCount : Int by __fields

  var assets : List<AssetConnectionItemMap> by __fields

  init {
    // The typename is written when the builder is created, so it is in the map before any block
    // assigns fields.
    __typename = "AssetsConnection"
  }

  override fun build(): AssetsConnectionMap = AssetsConnectionMap(__fields)
}
