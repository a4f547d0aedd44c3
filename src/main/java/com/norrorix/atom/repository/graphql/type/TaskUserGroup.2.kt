package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Each call creates a new builder sharing the scope's adapters and runs the block before build.
 */
inline fun BuilderScope.buildTaskUserGroup(block: TaskUserGroupBuilder.() -> Unit): TaskUserGroupMap =
    TaskUserGroupBuilder(customScalarAdapters).apply(block).build()
