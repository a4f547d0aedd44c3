/*
 * Builds a TaskLocationFindMap by running the caller's block on a new TaskLocationFindBuilder that
 * uses the scope's custom scalar adapters.
 */
@file:JvmName("TaskLocationFindKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildTaskLocationFind(block: TaskLocationFindBuilder.() -> Unit):
    TaskLocationFindMap {
  val builder = TaskLocationFindBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
