/*
 * Builds a TaskConnectionItemMap by running the caller's block on a fresh builder that shares the
 * scope's adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildTaskConnectionItem(block: TaskConnectionItemBuilder.() ->
    Unit): TaskConnectionItemMap {
  val builder = TaskConnectionItemBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
