/*
 * Collects the fields of a TimeEntryComputedBudget object and wraps them in a
 * TimeEntryComputedBudgetMap on build, using one shared inherited field map. The id, name, rate
 * and restored properties are stored directly through map delegation, while duration goes through
 * the Long scalar adapter.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TimeEntryComputedBudgetBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TimeEntryComputedBudgetMap>(customScalarAdapters) {
  init {
    __typename = "TimeEntryComputedBudget"
  }

  private val __id: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var id: String by `__id`

  private val __name: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var name: String by `__name`

  private val __rate: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var rate: Double by `__rate`

  /**
   * Unlike TimeEntry's duration, this adapter is not wrapped with nullable, so duration must be
   * given a non-null value.
   */
  private val __duration: BuilderProperty<kotlin.Long> =
      BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  var duration: kotlin.Long by `__duration`

  private val __restored: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var restored: Boolean by `__restored`

  /**
   * Unset properties are left out of the map rather than filled with defaults.
   */
  override fun build(): TimeEntryComputedBudgetMap = TimeEntryComputedBudgetMap(`__fields`)
}
