package com.norrorix.atom.repository.graphql.type

/**
 * All reads go to the map passed in, so it must already hold every field the caller will look up.
 */
public class TimeEntryMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
