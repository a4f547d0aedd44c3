/*
 * Read-only map view of built connection fields, delegating every lookup.
 */
package com.norrorix.atom.repository.graphql.type

public class TimeEntriesConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
