/*
 * Names the GraphQL object type "TaskTemplate" and provides a builder factory, which hands the
 * given scalar adapters straight to each new TaskTemplateBuilder.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskTemplate {
  companion object : BuilderFactory<TaskTemplateBuilder> {
    val type: ObjectType = ObjectType.Builder("TaskTemplate").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TaskTemplateBuilder =
        TaskTemplateBuilder(customScalarAdapters)
  }
}
