/*
 * Builds a TaskSubFieldMap by running the block on a new builder that uses this scope's scalar
 * adapters.
 */
@file:JvmName("TaskSubFieldKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildTaskSubField(block: TaskSubFieldBuilder.() -> Unit): TaskSubFieldMap {
  val builder = TaskSubFieldBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
