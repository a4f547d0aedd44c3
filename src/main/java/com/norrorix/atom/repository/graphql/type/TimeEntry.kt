/*
 * Links the TimeEntry GraphQL object type to its data builder. The companion holds the type's
 * ObjectType, built from its name, and acts as the factory for TimeEntryBuilder.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * Represents a user's time entry
 */
class TimeEntry {
  companion object : BuilderFactory<TimeEntryBuilder> {
    val type: ObjectType = ObjectType.Builder("TimeEntry").build()

    /**
     * Passes the caller's adapters through unchanged, so the builder works with the same adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TimeEntryBuilder {
      return TimeEntryBuilder(customScalarAdapters)
    }
  }
}
