/*
 * Collects AppointmentConflicts field values into the inherited __fields map, keyed by property
 * name, and sets the typename before any caller code runs; build wraps that map in an
 * AppointmentConflictsMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AppointmentConflictsBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<AppointmentConflictsMap>(customScalarAdapters) {
  var user: UserMap by __fields

  /**
   * Being nullable, this field can hold an explicit null entry.
   */
  var workOrders: List<WorkOrderSummaryMap>? by __fields

  init {
    this.__typename = "AppointmentConflicts"
  }

  override fun build(): AppointmentConflictsMap = AppointmentConflictsMap(__fields = __fields)
}
