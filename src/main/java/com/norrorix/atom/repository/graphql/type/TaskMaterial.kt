/*
 * Defines the TaskMaterial object type plus two builder entry points: a companion factory and a
 * BuilderScope extension that configures then builds.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskMaterial {
  companion object : BuilderFactory<TaskMaterialBuilder> {
    val type: ObjectType = ObjectType.Builder("TaskMaterial").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        TaskMaterialBuilder(customScalarAdapters)
  }
}

/**
 * Reuses the scope's scalar adapters for the new builder.
 */
public fun BuilderScope.buildTaskMaterial(block: TaskMaterialBuilder.() -> Unit):
    TaskMaterialMap = TaskMaterialBuilder(customScalarAdapters).apply(block).build()
