/*
 * Lets a builder scope create a WorkSummaryMap by setting up a new WorkSummaryBuilder with the
 * block and then building it.
 */
@file:JvmName("WorkSummaryKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildWorkSummary(block: WorkSummaryBuilder.() -> Unit): WorkSummaryMap =
    WorkSummaryBuilder(customScalarAdapters=customScalarAdapters).apply(block).build()
