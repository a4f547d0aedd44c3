/*
 * Collects UserGroupsConnection fields into a shared map, then wraps that map in a
 * UserGroupsConnectionMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class UserGroupsConnectionBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<UserGroupsConnectionMap>(customScalarAdapters) {
	/**
	 * Map-backed, so reading it before assignment throws NoSuchElementException.
	 */
	var totalCount: Int by __fields
	var userGroups: List<UserGroupMap> by __fields

	init {
		// Preset so every built map carries its type name.
		__typename = "UserGroupsConnection"
	}

	override fun build(): UserGroupsConnectionMap = UserGroupsConnectionMap(__fields)
}
