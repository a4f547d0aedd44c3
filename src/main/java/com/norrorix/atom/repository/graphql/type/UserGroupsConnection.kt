/*
 * Describes the UserGroupsConnection object type and lets its companion create builders for that
 * type.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class UserGroupsConnection {
	companion object : BuilderFactory<UserGroupsConnectionBuilder> {
		val type: ObjectType = ObjectType.Builder("UserGroupsConnection").build()
		/**
		 * Each call returns a new builder that uses the given scalar adapters.
		 */
		override fun newBuilder(customScalarAdapters: CustomScalarAdapters): UserGroupsConnectionBuilder = UserGroupsConnectionBuilder(customScalarAdapters)
	}
}
