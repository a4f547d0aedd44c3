/*
 * Builds a field map for a PayPeriod object. The period value is written straight into the shared
 * __fields map. The startDate and endDate values go through BuilderProperty delegates that hold
 * the Long scalar adapter. build() then wraps that same map in a PayPeriodMap, so every field must
 * be set before build() is called.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class PayPeriodBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<PayPeriodMap>(customScalarAdapters) {
  /**
   * The key written in the setter must equal the property name, because getValue looks the value
   * up by the name of ::period.
   */
  private val periodDelegate = __fields

  var period: Int
      get() = periodDelegate.getValue(this, ::period)
      set(`value`) {
        periodDelegate["period"] = value
        }

  // Long here is the custom scalar type declared in this package
  private val startDateDelegate = BuilderProperty<kotlin.Long>(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  var startDate: kotlin.Long
      get() = startDateDelegate.getValue(this, ::startDate)
      set(`value`) {
        // Unlike period, the date is stored through the scalar-aware delegate rather than by a raw
        // map write.
        startDateDelegate.setValue(this, ::startDate, value)
      }

  private val endDateDelegate = BuilderProperty<kotlin.Long>(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  var endDate: kotlin.Long
      get() = endDateDelegate.getValue(this, ::endDate)
      set(`value`) {
        endDateDelegate.setValue(this, ::endDate, value)
      }

  init {
    // The type name is set at construction, so a built map carries "PayPeriod" even when no field
    // was set.
    __typename = "PayPeriod"
  }

  override fun build(): PayPeriodMap = PayPeriodMap(
    __fields = __fields
  )
}
