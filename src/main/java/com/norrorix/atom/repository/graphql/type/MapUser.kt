/*
 * Describes the GraphQL object type MapUser and supplies Apollo's data builders with
 * MapUserBuilder instances.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MapUser {
  companion object : BuilderFactory<MapUserBuilder> {
    val type: ObjectType = ObjectType.Builder("MapUser").build()

    /**
     * Each call creates a separate builder holding the caller's adapters.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): MapUserBuilder = MapUserBuilder(customScalarAdapters)
  }
}
