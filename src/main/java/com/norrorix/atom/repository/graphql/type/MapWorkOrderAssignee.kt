/*
 * Links the GraphQL type MapWorkOrderAssignee to its data builder: the companion holds the schema
 * ObjectType and, as BuilderFactory, creates builders bound to given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MapWorkOrderAssignee {
  public companion object : BuilderFactory<MapWorkOrderAssigneeBuilder> {
    public val type: ObjectType = ObjectType.Builder("MapWorkOrderAssignee").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): MapWorkOrderAssigneeBuilder
        = MapWorkOrderAssigneeBuilder(customScalarAdapters)
  }
}
