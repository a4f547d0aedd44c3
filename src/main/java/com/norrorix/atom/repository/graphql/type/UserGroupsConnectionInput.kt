/*
 * Input object for querying user groups; every filter defaults to Absent, so fields left unset are
 * omitted from the request.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

@Suppress("UNCHECKED_CAST")
data class UserGroupsConnectionInput(
	val page: Optional<Int?> = Optional.Absent,
	val limit: Optional<Int?> = Optional.Absent,
	val ids: Optional<List<String>?> = Optional.Absent,
	val name: Optional<String?> = Optional.Absent,
	val includeRestoredBudgets: Optional<Boolean?> = Optional.Absent,
	val showAdmin: Optional<Boolean?> = Optional.Absent,
)
