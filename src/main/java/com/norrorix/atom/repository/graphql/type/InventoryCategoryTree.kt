/*
 * Declares the InventoryCategoryTree object type and lets data builders make its field maps. Both
 * the companion, as a BuilderFactory, and buildInventoryCategoryTree create an
 * InventoryCategoryTreeBuilder that carries the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class InventoryCategoryTree {
  public companion object : BuilderFactory<InventoryCategoryTreeBuilder> {
    public val type: ObjectType = ObjectType.Builder("InventoryCategoryTree").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        InventoryCategoryTreeBuilder = InventoryCategoryTreeBuilder(customScalarAdapters)
  }
}

fun BuilderScope.buildInventoryCategoryTree(block: InventoryCategoryTreeBuilder.() -> Unit):
    InventoryCategoryTreeMap {
  // Passes on the scope's adapters so that custom scalars are handled the same way as in the rest
  // of the scope.
  val builder = InventoryCategoryTreeBuilder(this.customScalarAdapters)
  builder.block()
  return builder.build()
}
