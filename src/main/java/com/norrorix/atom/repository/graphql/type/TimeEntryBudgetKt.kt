/*
 * Creates a TimeEntryBudgetBuilder with the scope's scalar adapters, applies the block and returns
 * the built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildTimeEntryBudget(block: TimeEntryBudgetBuilder.() -> Unit): TimeEntryBudgetMap =
    TimeEntryBudgetBuilder(customScalarAdapters = customScalarAdapters).apply(block).build()
