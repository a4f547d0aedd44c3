package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrder {
  companion object : BuilderFactory<WorkOrderBuilder> {
    /**
     * The name must match the GraphQL schema's WorkOrder object type exactly.
     */
    val type: ObjectType = ObjectType.Builder("WorkOrder").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        WorkOrderBuilder(customScalarAdapters)
  }
}
