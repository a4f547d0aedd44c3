/*
 * Exposes the TimeEntryComputedBudget GraphQL object type and a factory that creates its builder.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TimeEntryComputedBudget {
  companion object : BuilderFactory<TimeEntryComputedBudgetBuilder> {
    val type: ObjectType = ObjectType.Builder("TimeEntryComputedBudget").build()

    /**
     * Passes the caller's scalar adapters through, so the builder can resolve the Long scalar for
     * duration.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TimeEntryComputedBudgetBuilder =
        TimeEntryComputedBudgetBuilder(customScalarAdapters = customScalarAdapters)
  }
}
