/*
 * Builds data for the WorkOrderTemplateFolder GraphQL object type. The companion names the type
 * and acts as a factory that creates builders. The extension function runs a configuration block
 * on a new builder and returns the resulting map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrderTemplateFolder {
  companion object : BuilderFactory<WorkOrderTemplateFolderBuilder> {
    val type: ObjectType = ObjectType.Builder("WorkOrderTemplateFolder").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        WorkOrderTemplateFolderBuilder(customScalarAdapters)
  }
}

inline fun BuilderScope.buildWorkOrderTemplateFolder(block:
    WorkOrderTemplateFolderBuilder.() -> Unit): WorkOrderTemplateFolderMap {
	// The builder reuses the scope's custom scalar adapters, so values are adapted the same way as
	// elsewhere in the scope.
	val builder = WorkOrderTemplateFolderBuilder(this.customScalarAdapters)
	builder.block()
	return builder.build()
}
