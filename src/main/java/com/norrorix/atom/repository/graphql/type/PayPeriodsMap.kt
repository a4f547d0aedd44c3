/*
 * A read-only map of a PayPeriods object's fields that forwards every lookup to the map it is
 * given.
 */
package com.norrorix.atom.repository.graphql.type

class PayPeriodsMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
