/*
 * Provides the PayPeriods object type and a factory that creates its builder. It also provides a
 * DSL entry point that runs a caller's block on a fresh builder and returns the finished map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class PayPeriods {
  companion object : BuilderFactory<PayPeriodsBuilder> {
    val type: ObjectType = ObjectType.Builder(name = "PayPeriods").build()

    /**
     * Each call creates a new, independent builder.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): PayPeriodsBuilder =
        PayPeriodsBuilder(customScalarAdapters)
  }
}

/**
 * builds a mapping for a type satisfying this selection:
 * ```
 * {
 *   currentPeriod: Int!
 *   availableYears: [Int]!
 *   periods: [PayPeriod]!
 * }
 * ```
 */
inline fun BuilderScope.buildPayPeriods(block: PayPeriodsBuilder.() -> Unit): PayPeriodsMap {
  val builder = PayPeriodsBuilder(customScalarAdapters)
  // The block runs before build(), so any field it assigns ends up in the returned map.
  builder.block()
  return builder.build()
}
