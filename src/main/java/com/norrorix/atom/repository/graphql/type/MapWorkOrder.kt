/*
 * Describes the GraphQL object type MapWorkOrder and supplies Apollo's data builders with new
 * MapWorkOrderBuilder instances on request.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MapWorkOrder {
  companion object : BuilderFactory<MapWorkOrderBuilder> {
    val type: ObjectType = ObjectType.Builder("MapWorkOrder").build()

    /**
     * Builders are never shared between calls.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): MapWorkOrderBuilder = MapWorkOrderBuilder(customScalarAdapters)
  }
}
