/*
 * Collects id and name into the inherited __fields map and wraps that map in an AssetAncestorMap
 * when build is called.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
@kotlin.Suppress("UNCHECKED_CAST")
public class AssetAncestorBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<AssetAncestorMap>(customScalarAdapters) {
  public var id: String by __fields

  public var name: String by __fields

  /**
   * Runs before any caller block, so __typename is set even when no other field is assigned.
   */
  init {
    __typename = "AssetAncestor"
  }

  public override fun build(): AssetAncestorMap = AssetAncestorMap(__fields)
}
