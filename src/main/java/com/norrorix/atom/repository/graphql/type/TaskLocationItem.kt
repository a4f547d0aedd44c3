/*
 * Holds the TaskLocationItem schema ObjectType, built from its name only, and a companion
 * BuilderFactory whose newBuilder creates a TaskLocationItemBuilder from the given custom scalar
 * adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class TaskLocationItem {
  public companion object : BuilderFactory<TaskLocationItemBuilder> {
    public val type: ObjectType = ObjectType.Builder(name = "TaskLocationItem").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TaskLocationItemBuilder =
        TaskLocationItemBuilder(customScalarAdapters)
  }
}
