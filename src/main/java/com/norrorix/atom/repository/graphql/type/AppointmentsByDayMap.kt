/*
 * Read-only map view over the built fields, keyed by field name.
 */
package com.norrorix.atom.repository.graphql.type

public class AppointmentsByDayMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
