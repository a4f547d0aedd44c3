/*
 * Runs the block on a new TimeEntryDailyTotalBuilder that uses the scope's adapters, then returns
 * the built map.
 */
@file:JvmName("TimeEntryDailyTotalKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public fun BuilderScope.buildTimeEntryDailyTotal(block: TimeEntryDailyTotalBuilder.() -> Unit):
    TimeEntryDailyTotalMap = TimeEntryDailyTotalBuilder(customScalarAdapters).apply(block).build()
