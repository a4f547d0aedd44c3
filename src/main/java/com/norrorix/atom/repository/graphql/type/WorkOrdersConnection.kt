/*
 * Ties the WorkOrdersConnection GraphQL object type to a builder factory, so building data for
 * this type starts from newBuilder with the caller's scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrdersConnection {
  companion object : BuilderFactory<WorkOrdersConnectionBuilder> {
    /**
     * Built once, with only the type name set.
     */
    public val type: ObjectType = ObjectType.Builder("WorkOrdersConnection").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): WorkOrdersConnectionBuilder
        = WorkOrdersConnectionBuilder(customScalarAdapters)
  }
}
