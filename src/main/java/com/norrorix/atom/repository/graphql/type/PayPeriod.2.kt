package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * builds a mapping for a type satisfying this selection:
 * ```
 * {
 *   period: Int!
 *   startDate: Long!
 *   endDate: Long!
 * }
 * ```
 */
inline fun BuilderScope.buildPayPeriod(block: PayPeriodBuilder.() -> Unit): PayPeriodMap {
  // Fields the block never assigns are simply missing from the returned map.
  val builder = PayPeriodBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
