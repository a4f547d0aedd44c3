/*
 * Collects the fields of a TimeEntry object and wraps them in a TimeEntryMap when build is called.
 * Every property writes into the one field map inherited from ObjectBuilder, keyed by the
 * property's name. Plain properties use Kotlin's map delegation, while scalar and enum properties
 * go through a BuilderProperty that holds a response adapter. Set the properties first, then call
 * build. Nested objects such as userGroup, workOrder or budget are passed in as maps that were
 * built beforehand.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryStatus_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryType_ResponseAdapter

@DataBuilderDsl
class TimeEntryBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TimeEntryMap>(customScalarAdapters) {
  /**
   * Writes the type name into the field map, so each built map identifies itself as a TimeEntry.
   */
  init {
    __typename = "TimeEntry"
  }

  /**
   * Each private map here is the same inherited field map under another name. Reading a
   * map-delegated property whose key was never set throws NoSuchElementException, even when the
   * property's type is nullable.
   */
  private val __id: MutableMap<String, @JvmWildcard Any?> = `__fields`

  private val __status: BuilderProperty<TimeEntryStatus> = BuilderProperty(TimeEntryStatus_ResponseAdapter)
  var id: String by `__id`

  var status: TimeEntryStatus by __status

  private val __userId: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var userId: String by `__userId`

  private val __userGroup: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var userGroup: UserGroupMap? by `__userGroup`

  private val __workOrderId: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var workOrderId: String by `__workOrderId`

  private val __workOrder: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var workOrder: WorkOrderConnectionItemMap? by `__workOrder`

  private val __taskId: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var taskId: String by `__taskId`

  private val __task: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var task: TaskConnectionItemMap? by `__task`

  /**
   * Looks up the adapter registered for the Long custom scalar and wraps it with nullable so that
   * duration may be null. The date property repeats this.
   */
  private val __duration: BuilderProperty<kotlin.Long?> =
      BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var duration: kotlin.Long? by `__duration`

  private val __date: BuilderProperty<kotlin.Long?> =
      BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var date: kotlin.Long? by `__date`

  private val __budget: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var budget: TimeEntryBudgetMap? by `__budget`

  private val __computedBudgets: MutableMap<String, @JvmWildcard Any?> = `__fields`

  var computedBudgets: List<com.norrorix.atom.repository.graphql.type.TimeEntryComputedBudgetMap>
    by `__computedBudgets`

  private val __type: BuilderProperty<TimeEntryType?> =
      BuilderProperty(TimeEntryType_ResponseAdapter.nullable())

  var type: TimeEntryType? by `__type`

  /**
   * Wraps the field map collected by the setters above, so any property left unset is simply
   * absent from the result.
   */
  override fun build(): TimeEntryMap = TimeEntryMap(`__fields`)
}
