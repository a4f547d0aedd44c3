/*
 * Exposes the AppointmentsConnection schema type and a factory that hands out new builders bound
 * to the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class AppointmentsConnection {
  public companion object : BuilderFactory<AppointmentsConnectionBuilder> {
    public val type: ObjectType = ObjectType.Builder("AppointmentsConnection").build()

    /**
     * Each call constructs a separate builder.
     */
    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        AppointmentsConnectionBuilder = AppointmentsConnectionBuilder(customScalarAdapters)
  }
}
