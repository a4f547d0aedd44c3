/*
 * Exposes the MonthlyAppointmentsConnection schema type and a builder factory so data builders can
 * create its field maps.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MonthlyAppointmentsConnection {
  companion object : BuilderFactory<MonthlyAppointmentsConnectionBuilder> {
    /**
     * Each call returns a fresh builder bound to the given scalar adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        MonthlyAppointmentsConnectionBuilder(customScalarAdapters)

    val type: ObjectType = ObjectType.Builder(name = "MonthlyAppointmentsConnection").build()
  }
}
