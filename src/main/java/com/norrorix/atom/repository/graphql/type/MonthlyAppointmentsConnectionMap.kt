/*
 * Read-only map of built fields, forwarding every Map call to __fields.
 */
package com.norrorix.atom.repository.graphql.type

class MonthlyAppointmentsConnectionMap(
  private val __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
