/*
 * Read-only Map view of the fields a connection builder collected.
 */
package com.norrorix.atom.repository.graphql.type

public class AppointmentsConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
