/*
 * Gives the TimeEntryBudget GraphQL object type a companion. The companion holds its ObjectType
 * and creates TimeEntryBudgetBuilder instances bound to the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TimeEntryBudget {
  companion object : BuilderFactory<TimeEntryBudgetBuilder> {
    val type: ObjectType = ObjectType.Builder("TimeEntryBudget").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TimeEntryBudgetBuilder {
      return TimeEntryBudgetBuilder(customScalarAdapters)
    }
  }
}
