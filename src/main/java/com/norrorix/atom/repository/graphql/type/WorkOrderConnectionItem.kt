/*
 * Names the GraphQL object type WorkOrderConnectionItem and gives two ways to get its builder: the
 * companion's BuilderFactory.newBuilder and the buildWorkOrderConnectionItem extension on
 * BuilderScope.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkOrderConnectionItem {
  companion object : BuilderFactory<WorkOrderConnectionItemBuilder> {
    val type: ObjectType = ObjectType.Builder("WorkOrderConnectionItem").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        WorkOrderConnectionItemBuilder(customScalarAdapters)
  }
}

/**
 * The builder takes the scope's custom scalar adapters, and block sets it up before build returns
 * the map.
 */
inline fun BuilderScope.buildWorkOrderConnectionItem(block: WorkOrderConnectionItemBuilder.()
    -> Unit): WorkOrderConnectionItemMap =
    WorkOrderConnectionItemBuilder(this.customScalarAdapters).apply(block).build()
