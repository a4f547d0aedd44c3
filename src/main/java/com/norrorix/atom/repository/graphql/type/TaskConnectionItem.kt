package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskConnectionItem {
  /**
   * The companion is the builder factory, so TaskConnectionItem.newBuilder(adapters) builds a new
   * TaskConnectionItemBuilder on every call.
   */
  companion object : BuilderFactory<TaskConnectionItemBuilder> {
    /**
     * The type of the enclosing object 'TaskConnectionItem'
     */
    public val type: ObjectType = ObjectType.Builder("TaskConnectionItem").build()

    /**
     * Create a new builder for the object type 'TaskConnectionItem'
     */
    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        TaskConnectionItemBuilder = TaskConnectionItemBuilder(customScalarAdapters)
  }
}
