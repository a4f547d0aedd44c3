package com.norrorix.atom.repository.graphql.type

/**
 * Reads go straight to the given field map; nothing is copied or checked here.
 */
class TimeEntryComputedBudgetMap(
    __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
