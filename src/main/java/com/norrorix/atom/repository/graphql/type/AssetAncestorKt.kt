/*
 * Makes an AssetAncestorBuilder from the scope's adapters, runs the caller's block on it, then
 * returns its built map.
 */
@file:JvmName("AssetAncestorKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

@kotlin.Suppress("UNCHECKED_CAST")
public fun BuilderScope.buildAssetAncestor(block: AssetAncestorBuilder.() -> Unit): AssetAncestorMap
    {
  val mapBuilder = AssetAncestorBuilder(customScalarAdapters)
  mapBuilder.block()
  return mapBuilder.build()
}
