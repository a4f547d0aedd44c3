/*
 * Names the AssetBudget GraphQL object type and acts as the factory that creates
 * AssetBudgetBuilder instances.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetBudget {
  companion object : BuilderFactory<AssetBudgetBuilder> {
    val type: ObjectType = ObjectType.Builder("AssetBudget").build()

    /**
     * Each call returns a new builder bound to the given scalar adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        AssetBudgetBuilder = AssetBudgetBuilder(customScalarAdapters)
  }
}
