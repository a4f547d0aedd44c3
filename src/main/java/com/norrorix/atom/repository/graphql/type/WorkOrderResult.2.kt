package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Runs block on a new builder, so every call builds a separate map.
 */
fun BuilderScope.buildWorkOrderResult(
    block: WorkOrderResultBuilder.() -> Unit): WorkOrderResultMap =
        WorkOrderResultBuilder(customScalarAdapters).apply(block).build()
