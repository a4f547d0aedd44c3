/*
 * Holds the GraphQL UserBudget object type and acts as a BuilderFactory. Its newBuilder returns a
 * UserBudgetBuilder bound to the given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class UserBudget {
  companion object : BuilderFactory<UserBudgetBuilder> {
    val type: ObjectType = ObjectType.Builder("UserBudget").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): UserBudgetBuilder =
        UserBudgetBuilder(customScalarAdapters)
  }
}
