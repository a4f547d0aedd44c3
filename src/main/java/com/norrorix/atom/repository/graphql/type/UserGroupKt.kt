/*
 * Gives builder scopes a one-call way to configure and build a UserGroupMap.
 */
@file:JvmName("UserGroupKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildUserGroup(block: UserGroupBuilder.() -> Unit): UserGroupMap =
    UserGroupBuilder(customScalarAdapters).apply(block).build()
