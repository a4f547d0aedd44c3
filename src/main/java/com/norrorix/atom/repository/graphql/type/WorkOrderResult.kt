/*
 * Pairs the WorkOrderResult object type with a builder factory and type descriptor, plus a helper
 * that runs a block on a new builder and returns the built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrderResult {
	companion object : BuilderFactory<WorkOrderResultBuilder> {
  	override fun newBuilder(customScalarAdapters: CustomScalarAdapters) = WorkOrderResultBuilder(customScalarAdapters)

  	val type = ObjectType.Builder(name = "WorkOrderResult").build()
	}
}

/**
 * The new builder reuses the enclosing scope's customScalarAdapters, and block runs on it before
 * build.
 */
fun BuilderScope.buildWorkOrderResult(
    block: WorkOrderResultBuilder.() -> Unit): WorkOrderResultMap =
        WorkOrderResultBuilder(customScalarAdapters).apply(block).build()
