/*
 * Describes the TaskLocationsConnection object type and provides two ways to get its builder: the
 * companion's BuilderFactory, or a BuilderScope extension that also builds.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskLocationsConnection {
  companion object : BuilderFactory<TaskLocationsConnectionBuilder> {
    val type: ObjectType = ObjectType.Builder("TaskLocationsConnection").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        TaskLocationsConnectionBuilder = TaskLocationsConnectionBuilder(customScalarAdapters)
  }
}

/**
 * Uses the scope's scalar adapters, runs the block, then builds the map.
 */
fun BuilderScope.buildTaskLocationsConnection(block: TaskLocationsConnectionBuilder.() -> Unit):
    TaskLocationsConnectionMap =
    TaskLocationsConnectionBuilder(customScalarAdapters).apply(block).build()
