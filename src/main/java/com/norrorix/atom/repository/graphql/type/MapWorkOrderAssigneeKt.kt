/*
 * Gives a DSL entry point that builds one assignee map inside a BuilderScope, reusing the scope's
 * scalar adapters.
 */
@file:JvmName("MapWorkOrderAssigneeKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildMapWorkOrderAssignee(block: MapWorkOrderAssigneeBuilder.() -> Unit):
    MapWorkOrderAssigneeMap {
  return MapWorkOrderAssigneeBuilder(customScalarAdapters).apply(block).build()
}
