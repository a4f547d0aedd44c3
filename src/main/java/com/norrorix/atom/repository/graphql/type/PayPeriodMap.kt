package com.norrorix.atom.repository.graphql.type

/**
 * Every Map call is answered by the field map passed in.
 */
class PayPeriodMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
