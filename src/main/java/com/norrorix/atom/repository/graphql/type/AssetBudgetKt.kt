/*
 * DSL entry point: creates a builder with the scope's adapters, applies the block to it and
 * returns the built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildAssetBudget(block: AssetBudgetBuilder.() -> Unit): AssetBudgetMap {
  val builder = AssetBudgetBuilder(customScalarAdapters)
  return builder.apply(block).build()
}
