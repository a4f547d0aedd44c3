/*
 * Collects AppointmentsByDay field values into the builder's shared field map and wraps that map
 * in an AppointmentsByDayMap when build is called.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AppointmentsByDayBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<AppointmentsByDayMap>(customScalarAdapters) {
  init {
    // Preset so every built map carries the type name without the caller setting it.
    __typename = "AppointmentsByDay"
  }

  // Stored through the adapter registered for the Long custom scalar
  var date: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  /**
   * Reading this before assigning it throws, because the key is absent from the map.
   */
  var totalWorkOrderCount: Int by __fields

  public override fun build(): AppointmentsByDayMap = AppointmentsByDayMap(__fields)
}
