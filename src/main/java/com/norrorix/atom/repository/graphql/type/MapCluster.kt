/*
 * Holds the MapCluster GraphQL object type. Its companion also acts as a builder factory, so each
 * call returns a new MapClusterBuilder that uses the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MapCluster {
	companion object : BuilderFactory<MapClusterBuilder> {
		val type: ObjectType = ObjectType.Builder("MapCluster").build()

		override fun newBuilder(customScalarAdapters: CustomScalarAdapters): MapClusterBuilder =
        MapClusterBuilder(customScalarAdapters)
	}
}
