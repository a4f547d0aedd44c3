/*
 * Creates an AssetRouteAutocomplete builder from the scope's adapters, applies the caller's block
 * to it, and returns the built map.
 */
@file:JvmName("AssetRouteAutocompleteKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildAssetRouteAutocomplete(block: AssetRouteAutocompleteBuilder.() -> Unit):
    AssetRouteAutocompleteMap {
  val builder = AssetRouteAutocompleteBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
