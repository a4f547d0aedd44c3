package com.norrorix.atom.repository.graphql.type

/**
 * This is a read-only Map view over the collected builder fields.
 */
class PayPeriodsMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
