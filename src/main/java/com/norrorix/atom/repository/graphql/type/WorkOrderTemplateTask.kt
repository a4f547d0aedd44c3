/*
 * Gives the WorkOrderTemplateTask object type a companion that creates
 * WorkOrderTemplateTaskBuilder instances, and an extension that builds a WorkOrderTemplateTaskMap
 * inside a BuilderScope by running a setup block on a new builder that shares the scope's scalar
 * adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrderTemplateTask {
  companion object : BuilderFactory<WorkOrderTemplateTaskBuilder> {
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        WorkOrderTemplateTaskBuilder(customScalarAdapters)

    val type: ObjectType = ObjectType.Builder("WorkOrderTemplateTask").build()
  }
}

public inline fun BuilderScope.buildWorkOrderTemplateTask(block: WorkOrderTemplateTaskBuilder.() -> Unit): WorkOrderTemplateTaskMap {
  val builder = WorkOrderTemplateTaskBuilder(customScalarAdapters)
  // The block has to run before build() so its settings end up in the returned map.
  builder.block()
  return builder.build()
}
