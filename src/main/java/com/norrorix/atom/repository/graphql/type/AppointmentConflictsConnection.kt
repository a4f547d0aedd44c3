/*
 * Exposes the AppointmentConflictsConnection GraphQL object type; its companion is the
 * BuilderFactory that creates an AppointmentConflictsConnectionBuilder using the supplied custom
 * scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AppointmentConflictsConnection {
  companion object : BuilderFactory<AppointmentConflictsConnectionBuilder> {
    val type: ObjectType = ObjectType.Builder(name = "AppointmentConflictsConnection").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        AppointmentConflictsConnectionBuilder = AppointmentConflictsConnectionBuilder(customScalarAdapters)
  }
}
