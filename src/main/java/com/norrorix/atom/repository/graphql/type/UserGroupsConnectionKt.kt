/*
 * Builds a UserGroupsConnectionMap by running the block on a builder that uses the scope's scalar
 * adapters.
 */
@file:JvmName("UserGroupsConnectionKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildUserGroupsConnection(block: UserGroupsConnectionBuilder.() -> Unit): UserGroupsConnectionMap = UserGroupsConnectionBuilder(customScalarAdapters).apply(block).build()
