/*
 * Registers the GraphQL object type TaskUser and gives two ways to build a TaskUserMap. The
 * companion serves as a BuilderFactory, and buildTaskUser applies a block to a new
 * TaskUserBuilder.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskUser {
  companion object : BuilderFactory<TaskUserBuilder> {
    val type: ObjectType = ObjectType.Builder("TaskUser").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TaskUserBuilder =
        TaskUserBuilder(customScalarAdapters)
  }
}

/**
 * The builder takes the enclosing scope's customScalarAdapters rather than creating its own.
 */
inline fun BuilderScope.buildTaskUser(block: TaskUserBuilder.() -> Unit): TaskUserMap = TaskUserBuilder(customScalarAdapters).apply(block).build()
