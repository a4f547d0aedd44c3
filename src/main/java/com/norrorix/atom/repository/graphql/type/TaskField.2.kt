package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Build a [TaskFieldMap]
 *
 * ```
 * val taskFieldMap = buildTaskField {
 *   id = ...
 *   dataType = ...
 * }
 * ```
 */
fun BuilderScope.buildTaskField(block: TaskFieldBuilder.() -> Unit): TaskFieldMap = TaskFieldBuilder(customScalarAdapters).apply(block).build()
