/*
 * Builds a TimeEntriesConnection response map for Apollo's data builder DSL: each property
 * assignment is written into the inherited __fields map, which build then wraps.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryStatus_ResponseAdapter

@DataBuilderDsl
public class TimeEntriesConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TimeEntriesConnectionMap>(customScalarAdapters) {
  public var totalCount: kotlin.Int by __fields
  /**
   * Stored through the generated enum adapter, so the map holds the adapted value, not the enum.
   */
  public var status: TimeEntryStatus by BuilderProperty(TimeEntryStatus_ResponseAdapter)
  /**
   * Long is a custom scalar, so its adapter comes from the constructor's adapters.
   */
  public var totalDuration: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor(Long.type))
  public var totalWorkTypes: kotlin.Int by __fields
  public var totalWorkOrders: kotlin.Int by __fields
  public var totalOpenWorkOrders: kotlin.Int by __fields
  public var dailyTotals: List<TimeEntryDailyTotalMap> by __fields
  public var summary: List<TimeEntrySummaryMap> by __fields
  public var timeEntries: List<TimeEntryMap> by __fields

  init {
    // Set at construction so every built map carries the typename.
    __typename = "TimeEntriesConnection"
  }

  public override fun build(): TimeEntriesConnectionMap = TimeEntriesConnectionMap(__fields)
}
