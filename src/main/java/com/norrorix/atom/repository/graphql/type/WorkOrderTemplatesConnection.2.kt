package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Hands the enclosing scope's customScalarAdapters to the builder so custom scalars serialize
 * consistently.
 */
inline fun BuilderScope.buildWorkOrderTemplatesConnection(block:
      WorkOrderTemplatesConnectionBuilder.() -> Unit): WorkOrderTemplatesConnectionMap =
    WorkOrderTemplatesConnectionBuilder(customScalarAdapters).apply(block).build()
