/*
 * Declares the WorkOrderTemplateConnectionItem object type, a factory that produces its builder,
 * and a DSL function for building one inside a builder scope.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * WorkOrderTemplateConnectionItem represents a work order template entry in a connection.
 */
public class WorkOrderTemplateConnectionItem {
  public companion object : BuilderFactory<WorkOrderTemplateConnectionItemBuilder> {
    public val type: ObjectType = ObjectType.Builder("WorkOrderTemplateConnectionItem").build()

    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        WorkOrderTemplateConnectionItemBuilder =
        WorkOrderTemplateConnectionItemBuilder(customScalarAdapters)
  }
}

inline fun BuilderScope.buildWorkOrderTemplateConnectionItem(block:
    WorkOrderTemplateConnectionItemBuilder.() -> Unit): WorkOrderTemplateConnectionItemMap {
	// The builder gets the enclosing scope's scalar adapters. The block then assigns fields on it,
	// and build returns the resulting map, so fields must be set inside the block.
	val builder = WorkOrderTemplateConnectionItemBuilder(this.customScalarAdapters)
	builder.block()
	return builder.build()
}
