/*
 * Entry points for building WorkOrderSubField data: the companion acts as a BuilderFactory that
 * hands out new builders, and the BuilderScope extension creates a builder, runs the caller's
 * block on it, then builds the map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrderSubField {
    companion object : BuilderFactory<WorkOrderSubFieldBuilder> {
        val type: ObjectType = ObjectType.Builder("WorkOrderSubField").build()

        override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
            WorkOrderSubFieldBuilder(customScalarAdapters)
    }
}

public fun BuilderScope.buildWorkOrderSubField(
  block: WorkOrderSubFieldBuilder.() -> Unit): WorkOrderSubFieldMap =
    WorkOrderSubFieldBuilder(customScalarAdapters).apply(block).build()
