package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildWorkOrderTemplateConnectionItem(block:
    WorkOrderTemplateConnectionItemBuilder.() -> Unit): WorkOrderTemplateConnectionItemMap {
	// Takes the adapters from the enclosing scope rather than creating new ones.
	val builder = WorkOrderTemplateConnectionItemBuilder(this.customScalarAdapters)
	builder.block()
	return builder.build()
}
