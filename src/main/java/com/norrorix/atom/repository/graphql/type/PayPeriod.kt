/*
 * Registers the PayPeriod object type and offers two ways to get a PayPeriodBuilder: the
 * companion's newBuilder factory and buildPayPeriod, which creates, fills and finishes a builder
 * in one call.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class PayPeriod {
  companion object : BuilderFactory<PayPeriodBuilder> {
    public val type: ObjectType = ObjectType.Builder("PayPeriod").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): PayPeriodBuilder =
        PayPeriodBuilder(customScalarAdapters)
  }
}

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
  val builder = PayPeriodBuilder(customScalarAdapters)
  // The block runs before build, so the fields it sets appear in the returned map.
  builder.block()
  return builder.build()
}
