/*
 * Builds a TimeEntrySummaryMap with the scope's scalar adapters, applying the caller's block
 * before build.
 */
@file:JvmName("TimeEntrySummaryKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildTimeEntrySummary(block: TimeEntrySummaryBuilder.() -> Unit):
    TimeEntrySummaryMap = TimeEntrySummaryBuilder(customScalarAdapters).apply(block).build()
