/*
 * Describes the GraphQL object type MapUserGroup and gives Apollo's data builders a factory for
 * MapUserGroupBuilder.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MapUserGroup {
  companion object : BuilderFactory<MapUserGroupBuilder> {
    val type: ObjectType = ObjectType.Builder("MapUserGroup").build()

    /**
     * Each call returns a new builder bound to these adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): MapUserGroupBuilder = MapUserGroupBuilder(customScalarAdapters)
  }
}
