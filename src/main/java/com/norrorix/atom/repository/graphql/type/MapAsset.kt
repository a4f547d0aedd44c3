/*
 * Holds the MapAsset GraphQL object type. Its companion also acts as a builder factory, so each
 * call returns a fresh MapAssetBuilder bound to the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class MapAsset {
	companion object : BuilderFactory<MapAssetBuilder> {
		val type: ObjectType = ObjectType.Builder("MapAsset").build()

		override fun newBuilder(customScalarAdapters: CustomScalarAdapters): MapAssetBuilder =
        MapAssetBuilder(customScalarAdapters)
	}
}
