/*
 * Lets a builder scope create a builder, run the block on it, then build a UserGroupTreeMap.
 */
@file:JvmName("UserGroupTreeKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildUserGroupTree(block: UserGroupTreeBuilder.() -> Unit):
    UserGroupTreeMap = UserGroupTreeBuilder(customScalarAdapters).apply(block).build()
