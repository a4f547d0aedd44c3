/*
 * Names the WorkSummary GraphQL object type, and its companion acts as the factory for
 * WorkSummaryBuilder instances.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkSummary {
  companion object : BuilderFactory<WorkSummaryBuilder> {
    val type: ObjectType = ObjectType.Builder("WorkSummary").build()

    /**
     * Each call returns a new builder tied to the given adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): WorkSummaryBuilder =
        WorkSummaryBuilder(customScalarAdapters)
  }
}
