package com.norrorix.atom.repository.graphql.type

/**
 * Delegates to the given map without copying it, so later writes to that map show through this
 * view.
 */
class TimeEntryBudgetMap(
  `__fields`: Map<String, @JvmWildcard Any?>,
) : Map<String, @JvmWildcard Any?> by `__fields`
