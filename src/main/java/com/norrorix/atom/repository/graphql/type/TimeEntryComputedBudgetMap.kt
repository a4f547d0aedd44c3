/*
 * Exposes a field map as a read-only Map by delegating every call to it.
 */
package com.norrorix.atom.repository.graphql.type

class TimeEntryComputedBudgetMap(
    __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
