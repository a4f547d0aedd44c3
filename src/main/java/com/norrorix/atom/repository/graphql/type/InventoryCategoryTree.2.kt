package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * The builder shares this scope's scalar adapters, and block runs fully before build().
 */
fun BuilderScope.buildInventoryCategoryTree(block: InventoryCategoryTreeBuilder.() -> Unit):
    InventoryCategoryTreeMap {
  val builder = InventoryCategoryTreeBuilder(this.customScalarAdapters)
  builder.block()
  return builder.build()
}
