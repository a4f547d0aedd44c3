/*
 * Read-only map view that delegates every Map operation to the given fields.
 */
package com.norrorix.atom.repository.graphql.type

class AppointmentConflictsConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
