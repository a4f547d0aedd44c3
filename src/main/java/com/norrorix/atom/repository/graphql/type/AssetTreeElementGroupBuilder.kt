/*
 * Collects AssetTreeElementGroup field values in the inherited field map, keyed by property name,
 * and wraps that map as an AssetTreeElementGroupMap when built.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetTreeElementGroupBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<AssetTreeElementGroupMap>(customScalarAdapters) {
  var id : String by __fields

  var name : String by __fields

  /**
   * Entries are untyped, and reading this or any property before assigning it fails, because
   * Kotlin map delegation treats a missing key as an error even for nullable types.
   */
  var elements : List<Any>? by __fields

  init {
    __typename = "AssetTreeElementGroup"
  }

  override fun build(): AssetTreeElementGroupMap = AssetTreeElementGroupMap(__fields)
}
