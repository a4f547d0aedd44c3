/*
 * Gives the TaskSubField object type a descriptor, which knows only its name, and a factory that
 * creates a TaskSubFieldBuilder bound to the caller's scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class TaskSubField {
  public companion object : BuilderFactory<TaskSubFieldBuilder> {
    public val type: ObjectType = ObjectType.Builder("TaskSubField").build()

    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TaskSubFieldBuilder
        = TaskSubFieldBuilder(customScalarAdapters)
  }
}
