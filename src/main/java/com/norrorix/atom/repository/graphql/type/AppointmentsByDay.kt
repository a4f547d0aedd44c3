/*
 * Declares the AppointmentsByDay GraphQL object type by name and, through its companion
 * BuilderFactory, supplies new AppointmentsByDayBuilder instances configured with the given scalar
 * adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AppointmentsByDay {
  companion object : BuilderFactory<AppointmentsByDayBuilder> {
    val type: ObjectType = ObjectType.Builder(name = "AppointmentsByDay").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        AppointmentsByDayBuilder = AppointmentsByDayBuilder(customScalarAdapters)
  }
}
