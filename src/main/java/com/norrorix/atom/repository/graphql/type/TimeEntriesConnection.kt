/*
 * Registers the TimeEntriesConnection GraphQL object type and gives a factory for its builder. The
 * BuilderScope helper creates the builder with the scope's scalar adapters, runs the caller's
 * block on it and returns the built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TimeEntriesConnection {
  companion object : BuilderFactory<TimeEntriesConnectionBuilder> {
    public val type: ObjectType = ObjectType.Builder("TimeEntriesConnection").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        TimeEntriesConnectionBuilder(customScalarAdapters)
  }
}

public inline fun BuilderScope.buildTimeEntriesConnection(block: TimeEntriesConnectionBuilder.() -> Unit): TimeEntriesConnectionMap {
  val builder = TimeEntriesConnectionBuilder(customScalarAdapters)
  // Works like apply: the block sets the builder's fields before build is called.
  block(builder)
  return builder.build()
}
