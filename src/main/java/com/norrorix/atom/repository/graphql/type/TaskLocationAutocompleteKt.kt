/*
 * Adds a BuilderScope shortcut that builds a TaskLocationAutocompleteMap in one call.
 */
@file:JvmName("TaskLocationAutocompleteKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Uses the scope's adapters for a new builder, applies block to it, then builds.
 */
inline fun BuilderScope.buildTaskLocationAutocomplete(block: TaskLocationAutocompleteBuilder.() ->
    Unit) : TaskLocationAutocompleteMap =
    TaskLocationAutocompleteBuilder(customScalarAdapters).apply(block).build()
