/*
 * Entry points for WorkOrderSummary data: the companion exposes the schema ObjectType and, as a
 * BuilderFactory, makes new builders; buildWorkOrderSummary applies a block to a builder made with
 * the scope's scalar adapters and returns its built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrderSummary {
    companion object : BuilderFactory<WorkOrderSummaryBuilder> {
        val type: ObjectType = ObjectType.Builder("WorkOrderSummary").build()

        override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
            WorkOrderSummaryBuilder(customScalarAdapters)
    }
}

public fun BuilderScope.buildWorkOrderSummary(block: WorkOrderSummaryBuilder.() -> Unit):
    WorkOrderSummaryMap = WorkOrderSummaryBuilder(this.customScalarAdapters).apply(block).build()
