package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Fields the block leaves unset are absent from the returned map.
 */
fun BuilderScope.buildTaskLocationsConnection(block: TaskLocationsConnectionBuilder.() -> Unit):
    TaskLocationsConnectionMap =
    TaskLocationsConnectionBuilder(customScalarAdapters).apply(block).build()
