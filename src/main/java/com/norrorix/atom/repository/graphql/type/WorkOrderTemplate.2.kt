package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildWorkOrderTemplate(block: WorkOrderTemplateBuilder.() -> Unit):
    WorkOrderTemplateMap {
	// Whatever the block assigns is captured by the build call that follows.
	val builder = WorkOrderTemplateBuilder(this.customScalarAdapters)
	builder.block()
	return builder.build()
}
