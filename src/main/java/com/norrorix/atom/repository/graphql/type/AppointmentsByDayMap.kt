package com.norrorix.atom.repository.graphql.type

/**
 * Lookups go straight to the given map; nothing is copied here.
 */
public class AppointmentsByDayMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
