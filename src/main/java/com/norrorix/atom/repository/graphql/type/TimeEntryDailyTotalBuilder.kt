/*
 * Collects a TimeEntryDailyTotal's fields one at a time, with date and duration each stored as a
 * Long through the scalar adapters. __typename is preset at construction, so callers never set it.
 * build then wraps the collected fields in a TimeEntryDailyTotalMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class TimeEntryDailyTotalBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TimeEntryDailyTotalMap>(customScalarAdapters) {
  public var date: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor(Long.type))

  public var duration: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor(Long.type))

  init {
    __typename = "TimeEntryDailyTotal"
  }

  public override fun build(): TimeEntryDailyTotalMap = TimeEntryDailyTotalMap(
      __fields)
}
