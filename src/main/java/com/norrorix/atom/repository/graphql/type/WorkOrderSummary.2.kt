package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Uses the scope's scalar adapters, so date fields convert the same way as elsewhere.
 */
public fun BuilderScope.buildWorkOrderSummary(block: WorkOrderSummaryBuilder.() -> Unit):
    WorkOrderSummaryMap = WorkOrderSummaryBuilder(this.customScalarAdapters).apply(block).build()
