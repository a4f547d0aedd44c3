/*
 * Collects the PayPeriods fields into the shared __fields map under keys that match the property
 * names, which the getters then read back by name. A PayPeriods object holds the current period,
 * the list of years and a list of finished PayPeriod maps. build() exposes the collected fields as
 * a PayPeriodsMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class PayPeriodsBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<PayPeriodsMap>(customScalarAdapters) {
  private val currentPeriodDelegate = __fields

  var currentPeriod: Int
      get() = currentPeriodDelegate.getValue(this, ::currentPeriod)
      set(`value`) {
        // The key string must match the property name, or the getter will not find the value.
        currentPeriodDelegate["currentPeriod"] = value
        }

  private val availableYearsDelegate = __fields

  var availableYears: List<Int>
      get() = availableYearsDelegate.getValue(this, ::availableYears)
      set(`value`) {
        availableYearsDelegate["availableYears"] = value
        }

  private val periodsDelegate = __fields

  /**
   * Each element is a map that was already built, for example by PayPeriodBuilder, not a builder.
   */
  var periods: List<PayPeriodMap>
      get() = periodsDelegate.getValue(this, ::periods)
      set(`value`) {
        periodsDelegate["periods"] = value
        }

  init {
    __typename = "PayPeriods"
  }

  override fun build(): PayPeriodsMap = PayPeriodsMap(
    __fields = __fields
  )
}
