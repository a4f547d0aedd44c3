/*
 * Set totalCount and appointments in the block, then build wraps the collected fields in a map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class MonthlyAppointmentsConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<MonthlyAppointmentsConnectionMap>(customScalarAdapters) {
  init {
    // Preset so every built map carries its typename without callers setting it.
    __typename = "MonthlyAppointmentsConnection"
  }

  /**
   * Map delegation stores and reads this under the key "totalCount" in __fields.
   */
  var totalCount: Int by __fields

  var appointments: List<AppointmentsByDayMap> by __fields

  override fun build(): MonthlyAppointmentsConnectionMap = MonthlyAppointmentsConnectionMap(__fields)
}
