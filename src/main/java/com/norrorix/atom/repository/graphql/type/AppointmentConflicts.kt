/*
 * Exposes the AppointmentConflicts GraphQL object type and, as a BuilderFactory, creates
 * AppointmentConflictsBuilder instances bound to the caller's scalar adapters for assembling
 * response data maps.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AppointmentConflicts {
  companion object : BuilderFactory<AppointmentConflictsBuilder> {
    val type: ObjectType = ObjectType.Builder(name = "AppointmentConflicts").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        AppointmentConflictsBuilder = AppointmentConflictsBuilder(customScalarAdapters)
  }
}
