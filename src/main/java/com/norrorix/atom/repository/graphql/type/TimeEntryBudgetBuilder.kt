/*
 * Fills a TimeEntryBudget's fields through properties delegated to the builder's field map, then
 * wraps that map as a TimeEntryBudgetMap in build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TimeEntryBudgetBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<TimeEntryBudgetMap>(customScalarAdapters) {
  init {
    __typename = "TimeEntryBudget"
  }

  /**
   * Like every property here, id lives in __fields under its own name. An unset one throws when
   * read through the builder, while get on the built map returns null for it.
   */
  var id: String by __fields

  var name: String by __fields

  var rate: Double by __fields

  var restored: Boolean by __fields

  var reopenedWorkOrderIds: List<String> by __fields

  override fun build(): TimeEntryBudgetMap {
    return TimeEntryBudgetMap(__fields = __fields)
  }
}
