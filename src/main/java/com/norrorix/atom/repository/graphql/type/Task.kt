package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Applies block to a builder using this scope's adapters, then builds.
 */
inline fun BuilderScope.buildTask(block: TaskBuilder.() -> Unit) : TaskMap = TaskBuilder(customScalarAdapters).apply(block).build()
