package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * The builder takes the scope's customScalarAdapters, so custom scalars match the scope.
 */
inline fun BuilderScope.buildTaskUser(block: TaskUserBuilder.() -> Unit): TaskUserMap = TaskUserBuilder(customScalarAdapters).apply(block).build()
