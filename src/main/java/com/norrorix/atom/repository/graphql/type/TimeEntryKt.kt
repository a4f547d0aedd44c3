/*
 * Builds a TimeEntryMap by applying the block to a new TimeEntryBuilder that uses the scope's
 * adapters.
 */
@file:JvmName("TimeEntryKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public fun BuilderScope.buildTimeEntry(block: TimeEntryBuilder.() -> Unit): TimeEntryMap =
    TimeEntryBuilder(customScalarAdapters).apply(block).build()
