/*
 * Gathers id and name into the inherited __fields map, then build wraps that map as an
 * AssetAttributeGroupMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
@kotlin.Suppress("UNCHECKED_CAST")
public class AssetAttributeGroupBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<AssetAttributeGroupMap>(customScalarAdapters) {
  public var id: String by __fields

  public var name: String by __fields

  /**
   * Runs at construction, before the caller assigns fields, so every built map carries this
   * __typename.
   */
  init {
    __typename = "AssetAttributeGroup"
  }

  public override fun build(): AssetAttributeGroupMap = AssetAttributeGroupMap(__fields)
}
