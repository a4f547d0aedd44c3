/*
 * Creates a TimeEntryComputedBudgetBuilder with the scope's scalar adapters, applies the block and
 * returns the built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildTimeEntryComputedBudget(block: TimeEntryComputedBudgetBuilder.() ->
    Unit): TimeEntryComputedBudgetMap = TimeEntryComputedBudgetBuilder(customScalarAdapters =
    customScalarAdapters).apply(block).build()
