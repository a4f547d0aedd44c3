/*
 * Declares the GraphQL object type named TaskLocation, whose companion serves as the factory for
 * TaskLocationBuilder instances.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskLocation {
  companion object : BuilderFactory<TaskLocationBuilder> {
    val type: ObjectType = ObjectType.Builder(name = "TaskLocation").build()

    /**
     * Every call returns a new builder tied to the supplied adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        TaskLocationBuilder = TaskLocationBuilder(customScalarAdapters)
  }
}
