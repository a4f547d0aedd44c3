/*
 * Builds a UserGroupBudgetMap inside a builder scope: a fresh builder takes the scope's scalar
 * adapters, runs block, then builds.
 */
@file:JvmName("UserGroupBudgetKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildUserGroupBudget(block: UserGroupBudgetBuilder.() -> Unit):
    UserGroupBudgetMap {
	val builder = UserGroupBudgetBuilder(customScalarAdapters)
	builder.block()
	return builder.build()
}
