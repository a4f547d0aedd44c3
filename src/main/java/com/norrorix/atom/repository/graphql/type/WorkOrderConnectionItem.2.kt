package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Each call makes a fresh builder, using the enclosing scope's scalar adapters.
 */
inline fun BuilderScope.buildWorkOrderConnectionItem(block: WorkOrderConnectionItemBuilder.()
    -> Unit): WorkOrderConnectionItemMap =
    WorkOrderConnectionItemBuilder(this.customScalarAdapters).apply(block).build()
