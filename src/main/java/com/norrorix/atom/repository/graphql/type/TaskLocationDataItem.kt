/*
 * Names the TaskLocationDataItem object type, and its companion serves as the factory that creates
 * a TaskLocationDataItemBuilder from the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskLocationDataItem {
  companion object : BuilderFactory<TaskLocationDataItemBuilder> {
    val type: ObjectType = ObjectType.Builder("TaskLocationDataItem").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        TaskLocationDataItemBuilder(customScalarAdapters)
  }
}
