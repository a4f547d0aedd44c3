package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Runs block on a builder that shares this scope's scalar adapters, then builds the map.
 */
inline fun BuilderScope.buildWorkOrder(block: WorkOrderBuilder.() -> Unit): WorkOrderMap =
    WorkOrderBuilder(customScalarAdapters).apply(block).build()
