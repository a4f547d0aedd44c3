package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Fields the block never sets stay absent from the returned map.
 */
fun BuilderScope.buildTaskTemplatesConnection(block: TaskTemplatesConnectionBuilder.() -> Unit): TaskTemplatesConnectionMap {
  val builder = TaskTemplatesConnectionBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
