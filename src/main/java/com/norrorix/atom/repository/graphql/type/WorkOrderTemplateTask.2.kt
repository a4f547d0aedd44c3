package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Each call runs block on a fresh builder, so no fields carry over between calls.
 */
public inline fun BuilderScope.buildWorkOrderTemplateTask(block: WorkOrderTemplateTaskBuilder.() -> Unit): WorkOrderTemplateTaskMap {
  val builder = WorkOrderTemplateTaskBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
