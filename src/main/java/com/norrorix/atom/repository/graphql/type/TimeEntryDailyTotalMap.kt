package com.norrorix.atom.repository.graphql.type

/**
 * Lookups read the builder's collected fields, including "__typename", "date" and "duration".
 */
public class TimeEntryDailyTotalMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
