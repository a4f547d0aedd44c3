/*
 * Collects TimeEntrySummary fields in the inherited __fields map and wraps that map in a
 * TimeEntrySummaryMap when build is called.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class TimeEntrySummaryBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TimeEntrySummaryMap>(customScalarAdapters) {
  public var title: kotlin.String by __fields

  /**
   * Unlike title, duration is written through the adapter registered for the schema's Long scalar.
   */
  public var duration: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type))

  init {
    // Set at construction, so it is in place before any caller block runs.
    __typename = "TimeEntrySummary"
  }

  override fun build(): TimeEntrySummaryMap = TimeEntrySummaryMap(__fields)
}
