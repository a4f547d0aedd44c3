package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Fields the block never sets are simply missing from the returned map.
 */
public inline fun BuilderScope.buildTimeEntriesConnection(block: TimeEntriesConnectionBuilder.() -> Unit): TimeEntriesConnectionMap {
  val builder = TimeEntriesConnectionBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
