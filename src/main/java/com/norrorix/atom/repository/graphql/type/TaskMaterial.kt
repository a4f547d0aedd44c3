package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskMaterial {
  /**
   * The companion is the BuilderFactory, so TaskMaterial itself serves wherever one is expected.
   */
  companion object : BuilderFactory<TaskMaterialBuilder> {
    val type: ObjectType = ObjectType.Builder("TaskMaterial").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        TaskMaterialBuilder(customScalarAdapters)
  }
}
