/*
 * Declares the TimeEntryDailyTotal object type, and its companion hands out builders for that
 * type's data.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class TimeEntryDailyTotal {
  /**
   * As the BuilderFactory, each newBuilder call returns a fresh builder bound to the given scalar
   * adapters.
   */
  public companion object : BuilderFactory<TimeEntryDailyTotalBuilder> {
    public val type: ObjectType = ObjectType.Builder("TimeEntryDailyTotal").build()

    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        TimeEntryDailyTotalBuilder = TimeEntryDailyTotalBuilder(customScalarAdapters)
  }
}
