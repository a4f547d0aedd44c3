/*
 * Declares the WorkOrderField object type and a factory for its builder. buildWorkOrderField
 * creates that builder with the scope's adapters, applies the caller's block and returns the built
 * map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrderField {
  companion object : BuilderFactory<WorkOrderFieldBuilder> {
    val type: ObjectType = ObjectType.Builder("WorkOrderField").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): WorkOrderFieldBuilder =
        WorkOrderFieldBuilder(customScalarAdapters)
  }
}

public fun BuilderScope.buildWorkOrderField(block: WorkOrderFieldBuilder.() -> kotlin.Unit):
    WorkOrderFieldMap {
  val builder = WorkOrderFieldBuilder(customScalarAdapters)
  // The block runs before build, so every field it assigns ends up in the returned map.
  builder.block()
  return builder.build()
}
