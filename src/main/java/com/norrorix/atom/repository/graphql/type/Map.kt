/*
 * Declares the GraphQL custom scalar named Map, which maps to Kotlin's Any type.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarType

class Map {
	companion object {
		val type: CustomScalarType = CustomScalarType(
			"Map",
			"kotlin.Any"
		)
	}
}
