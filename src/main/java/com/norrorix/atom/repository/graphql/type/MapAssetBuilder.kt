/*
 * Collects MapAsset field values in the builder's field map, then wraps that map in a MapAssetMap
 * when build is called.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class MapAssetBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<MapAssetMap>(customScalarAdapters) {
	/**
	 * Each property is stored in the field map under its own name, so reading a property that was
	 * never set throws.
	 */
	var id: String by __fields

	var name: String by __fields

	var location: Any by __fields

	var assetType: String by __fields

	var markerId: Int by __fields

	var mainPhotoFileId: String? by __fields

	// `Long` here is the GraphQL Long scalar of this package, not kotlin.Long
	var updatedDate: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

	/**
	 * The typename is set in the constructor, before any caller block runs.
	 */
	init {
	__typename = "MapAsset"
	}

	/**
	 * The map is passed along directly, so the result reads the builder's own field entries.
	 */
	override fun build() = MapAssetMap(__fields)
}
