/*
 * Creates an AssetRouteDataItem builder from the scope's adapters, applies the caller's block, and
 * returns the built map.
 */
@file:JvmName("AssetRouteDataItemKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildAssetRouteDataItem(block: AssetRouteDataItemBuilder.() -> Unit):
    AssetRouteDataItemMap {
  val builder = AssetRouteDataItemBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
