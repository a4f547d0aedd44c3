/*
 * Exposes the WorkOrderTemplate object type and a factory for its builder. It also adds a scoped
 * DSL function that creates a builder with the scope's scalar adapters, applies the caller's block
 * to it, and returns the built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * WorkOrderTemplate is a workOrder definition used as a template for creating a workOrder
 */
public class WorkOrderTemplate {
  public companion object : BuilderFactory<WorkOrderTemplateBuilder> {
    public val type: ObjectType = ObjectType.Builder("WorkOrderTemplate").build()

    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        WorkOrderTemplateBuilder = WorkOrderTemplateBuilder(customScalarAdapters)
  }
}

inline fun BuilderScope.buildWorkOrderTemplate(block: WorkOrderTemplateBuilder.() -> Unit):
    WorkOrderTemplateMap {
	// This constructs the builder directly instead of calling newBuilder, with the same adapters
	// either way.
	val builder = WorkOrderTemplateBuilder(this.customScalarAdapters)
	builder.block()
	return builder.build()
}
