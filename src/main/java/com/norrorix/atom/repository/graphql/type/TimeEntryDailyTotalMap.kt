/*
 * Holds a built TimeEntryDailyTotal's fields and answers Map calls through delegation.
 */
package com.norrorix.atom.repository.graphql.type

public class TimeEntryDailyTotalMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
