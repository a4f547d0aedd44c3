/*
 * Creates a builder with the scope's custom scalar adapters, runs the caller's block on it, and
 * then builds the map, so the result holds only __typename and the fields the block set.
 */
@file:JvmName("TaskLocationDataItemKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildTaskLocationDataItem(block: TaskLocationDataItemBuilder.()
    -> Unit): TaskLocationDataItemMap {
  val builder = TaskLocationDataItemBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
