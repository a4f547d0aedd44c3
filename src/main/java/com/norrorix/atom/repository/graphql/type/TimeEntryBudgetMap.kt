package com.norrorix.atom.repository.graphql.type

/**
 * Lookups go straight to the builder's fields; absent keys return null. The map is not copied, so
 * later writes to it show through this view.
 */
class TimeEntryBudgetMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
