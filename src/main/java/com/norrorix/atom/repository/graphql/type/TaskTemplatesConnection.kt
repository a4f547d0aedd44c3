/*
 * Names the TaskTemplatesConnection object type with a builder factory, and adds a scope function
 * that fills that builder through a block and returns the built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskTemplatesConnection {
  companion object : BuilderFactory<TaskTemplatesConnectionBuilder> {
    val type: ObjectType = ObjectType.Builder("TaskTemplatesConnection").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TaskTemplatesConnectionBuilder =
        TaskTemplatesConnectionBuilder(customScalarAdapters)
  }
}

/**
 * block(builder) acts like builder.block(), and build() runs only after the block returns.
 */
fun BuilderScope.buildTaskTemplatesConnection(block: TaskTemplatesConnectionBuilder.() -> Unit): TaskTemplatesConnectionMap {
  val builder = TaskTemplatesConnectionBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
