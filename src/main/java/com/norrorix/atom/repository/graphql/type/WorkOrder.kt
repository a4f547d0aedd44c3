/*
 * Names the GraphQL object type WorkOrder, and its companion, as a BuilderFactory, makes a
 * WorkOrderBuilder from the scalar adapters it is given.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrder {
  companion object : BuilderFactory<WorkOrderBuilder> {
    val type: ObjectType = ObjectType.Builder("WorkOrder").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        WorkOrderBuilder(customScalarAdapters)
  }
}

/**
 * Uses the scope's own adapters, runs block on a new builder, then builds the map.
 */
inline fun BuilderScope.buildWorkOrder(block: WorkOrderBuilder.() -> Unit): WorkOrderMap =
    WorkOrderBuilder(customScalarAdapters).apply(block).build()
