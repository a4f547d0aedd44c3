/*
 * Pairs the UserGroupBudget schema type with a companion factory: type holds an ObjectType named
 * "UserGroupBudget", and newBuilder passes the given custom scalar adapters into a new
 * UserGroupBudgetBuilder.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class UserGroupBudget {
    public companion object : BuilderFactory<UserGroupBudgetBuilder> {
        public val type: ObjectType = ObjectType.Builder("UserGroupBudget").build()

        public override fun newBuilder(customScalarAdapters: CustomScalarAdapters): UserGroupBudgetBuilder =
            UserGroupBudgetBuilder(customScalarAdapters)
    }
}
