/*
 * Stores the id, location and count of a MapCluster in a field map, then wraps it in a
 * MapClusterMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class MapClusterBuilder(customScalarAdapters: CustomScalarAdapters) :
        ObjectBuilder<MapClusterMap>(customScalarAdapters) {
	var id: String by __fields

	var location: Any by __fields

	var count: Int by __fields

	/**
	 * The typename is set first, so it is present even if the caller sets no fields.
	 */
	init {
	__typename = "MapCluster"
	}

	override fun build() = MapClusterMap(__fields)
}
