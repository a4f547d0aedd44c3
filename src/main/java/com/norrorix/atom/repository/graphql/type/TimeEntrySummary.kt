/*
 * Exposes the TimeEntrySummary schema object type, and its companion serves as the factory for
 * this type's builders.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class TimeEntrySummary {
  public companion object : BuilderFactory<TimeEntrySummaryBuilder> {
    public val type: ObjectType = ObjectType.Builder("TimeEntrySummary").build()

    /**
     * Passes the adapters through so the builder can encode custom scalars such as duration.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TimeEntrySummaryBuilder =
        TimeEntrySummaryBuilder(customScalarAdapters)
  }
}
