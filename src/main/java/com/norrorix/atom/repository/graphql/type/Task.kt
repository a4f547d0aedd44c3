package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class Task {
  /**
   * The companion is the factory: newBuilder returns a new TaskBuilder per call.
   */
  companion object : BuilderFactory<TaskBuilder> {
    /**
     * The type of the enclosing object 'Task'
     */
    val type: ObjectType = ObjectType.Builder("Task").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TaskBuilder =
        TaskBuilder(customScalarAdapters)
  }
}

/**
 * Applies block to a builder using this scope's adapters, then builds.
 */
inline fun BuilderScope.buildTask(block: TaskBuilder.() -> Unit) : TaskMap = TaskBuilder(customScalarAdapters).apply(block).build()
