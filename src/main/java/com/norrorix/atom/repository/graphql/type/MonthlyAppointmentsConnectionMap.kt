package com.norrorix.atom.repository.graphql.type

/**
 * Every Map call forwards to the field map given at construction.
 */
class MonthlyAppointmentsConnectionMap(
  private val __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
