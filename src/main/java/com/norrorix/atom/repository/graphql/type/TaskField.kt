package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskField {
  /**
   * The companion acts as the factory. TaskField.type names the object type, and newBuilder
   * returns a new TaskFieldBuilder per call.
   */
  companion object : BuilderFactory<TaskFieldBuilder> {
    /**
     * The type of the enclosing object 'TaskField'
     */
    public val type: ObjectType = ObjectType.Builder("TaskField").build()

    /**
     * Create a new builder for the object type 'TaskField'
     */
    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TaskFieldBuilder =
        TaskFieldBuilder(customScalarAdapters)
  }
}

/**
 * Build a [TaskFieldMap]
 *
 * ```
 * val taskFieldMap = buildTaskField {
 *   id = ...
 *   dataType = ...
 * }
 * ```
 */
fun BuilderScope.buildTaskField(block: TaskFieldBuilder.() -> Unit): TaskFieldMap = TaskFieldBuilder(customScalarAdapters).apply(block).build()
