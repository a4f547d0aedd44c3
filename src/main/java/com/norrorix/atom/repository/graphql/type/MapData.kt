/*
 * Gives the MapData GraphQL type its schema descriptor and, through its companion BuilderFactory,
 * creates MapDataBuilder instances bound to the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MapData {
  companion object : BuilderFactory<MapDataBuilder> {
    val type: ObjectType = ObjectType.Builder("MapData").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): MapDataBuilder =
        MapDataBuilder(customScalarAdapters)
  }
}
