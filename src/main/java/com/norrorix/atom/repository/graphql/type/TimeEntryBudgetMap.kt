package com.norrorix.atom.repository.graphql.type

/**
 * Lookups go straight to the builder's fields; absent keys return null.
 */
class TimeEntryBudgetMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
