/*
 * Exposes the TaskUserGroup GraphQL object type and a factory, so generic code can create
 * TaskUserGroupBuilder instances from a set of custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskUserGroup {
  companion object : BuilderFactory<TaskUserGroupBuilder> {
    val type: ObjectType = ObjectType.Builder("TaskUserGroup").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) = TaskUserGroupBuilder(customScalarAdapters)
  }
}

/**
 * Runs block on a builder created with the scope's adapters and then builds it, so block only
 * needs property assignments.
 */
inline fun BuilderScope.buildTaskUserGroup(block: TaskUserGroupBuilder.() -> Unit): TaskUserGroupMap =
    TaskUserGroupBuilder(customScalarAdapters).apply(block).build()
