/*
 * Gives TaskLocationFind its schema ObjectType, built from the name alone, and a companion
 * BuilderFactory whose newBuilder returns a TaskLocationFindBuilder bound to the given custom
 * scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class TaskLocationFind {
  public companion object : BuilderFactory<TaskLocationFindBuilder> {
    public val type: ObjectType = ObjectType.Builder(name = "TaskLocationFind").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        TaskLocationFindBuilder = TaskLocationFindBuilder(customScalarAdapters)
  }
}
