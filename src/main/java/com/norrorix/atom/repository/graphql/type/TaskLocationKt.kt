/*
 * Creates a TaskLocationBuilder with the scope's scalar adapters, applies the caller's block, and
 * returns the resulting TaskLocationMap.
 */
@file:JvmName("TaskLocationKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildTaskLocation(block: TaskLocationBuilder.() -> Unit): TaskLocationMap {
  val builder = TaskLocationBuilder(customScalarAdapters)
  builder.apply(block)
  return builder.build()
}
