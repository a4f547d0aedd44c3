/*
 * Gives the WorkOrderTemplatesConnection GraphQL object type a builder factory and a DSL helper.
 * The companion describes the type and creates builders. buildWorkOrderTemplatesConnection runs a
 * configuration block on a fresh builder with the scope's scalar adapters and returns the built
 * map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class WorkOrderTemplatesConnection {
  public companion object : BuilderFactory<WorkOrderTemplatesConnectionBuilder> {
    /**
     * Built from the type name alone, with no interfaces declared.
     */
    public val type: ObjectType = ObjectType.Builder("WorkOrderTemplatesConnection").build()

    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        WorkOrderTemplatesConnectionBuilder = WorkOrderTemplatesConnectionBuilder(customScalarAdapters)
  }
}

inline fun BuilderScope.buildWorkOrderTemplatesConnection(block:
      WorkOrderTemplatesConnectionBuilder.() -> Unit): WorkOrderTemplatesConnectionMap =
    WorkOrderTemplatesConnectionBuilder(customScalarAdapters).apply(block).build()
