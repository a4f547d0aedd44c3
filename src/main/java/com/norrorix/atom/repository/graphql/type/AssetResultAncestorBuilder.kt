/*
 * Gathers an ancestor's id and name into the builder's field map and wraps that map as the built
 * result.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetResultAncestorBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<AssetResultAncestorMap>(customScalarAdapters = customScalarAdapters) {
  /**
   * Map-delegated, so reading before assignment throws because the map has no entry yet.
   */
  public var id: String by __fields

  public var name: String by __fields

  init {
    __typename = "AssetResultAncestor"
  }

  override fun build(): AssetResultAncestorMap = AssetResultAncestorMap(__fields = __fields)
}
