/*
 * Provides a DSL entry point for building TaskLocationItemMap values inside a BuilderScope.
 */
@file:JvmName("TaskLocationItemKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildTaskLocationItem(block: TaskLocationItemBuilder.() -> Unit): TaskLocationItemMap {
  val builder = TaskLocationItemBuilder(customScalarAdapters)
  // Build runs after apply so the result holds whatever the block assigned.
  builder.apply(block)
  return builder.build()
}
