/*
 * Accumulates the connection's fields in __fields, keyed by property name through map delegation,
 * with __typename set in init before any block runs; build passes that map to
 * AppointmentConflictsConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AppointmentConflictsConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<AppointmentConflictsConnectionMap>(customScalarAdapters) {
  var appointmentConflicts: List<AppointmentConflictsMap> by __fields

  init {
    this.__typename = "AppointmentConflictsConnection"
  }

  override fun build(): AppointmentConflictsConnectionMap =
      AppointmentConflictsConnectionMap(__fields = __fields)
}
