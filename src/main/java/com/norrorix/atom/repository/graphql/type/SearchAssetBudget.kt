/*
 * Exposes the SearchAssetBudget GraphQL object type and creates SearchAssetBudgetBuilder instances
 * tied to the given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class SearchAssetBudget {
  companion object : BuilderFactory<SearchAssetBudgetBuilder> {
    public val type: ObjectType = ObjectType.Builder("SearchAssetBudget").build()

    /**
     * Each call constructs a new builder instance.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): SearchAssetBudgetBuilder =
        SearchAssetBudgetBuilder(customScalarAdapters)
  }
}
