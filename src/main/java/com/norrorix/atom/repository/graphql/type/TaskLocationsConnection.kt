package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskLocationsConnection {
  /**
   * Every newBuilder call returns a new builder that carries the given adapters.
   */
  companion object : BuilderFactory<TaskLocationsConnectionBuilder> {
    /**
     * Declares only the type name, with no interfaces or keys.
     */
    val type: ObjectType = ObjectType.Builder("TaskLocationsConnection").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        TaskLocationsConnectionBuilder = TaskLocationsConnectionBuilder(customScalarAdapters)
  }
}
