/*
 * Map returned by TimeEntrySummaryBuilder, forwarding every Map call to its fields.
 */
package com.norrorix.atom.repository.graphql.type

public class TimeEntrySummaryMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
