/*
 * Collects a TimeEntryApproverItem's fields in the builder's field map through delegated
 * properties, then wraps that map in a TimeEntryApproverItemMap when build runs.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

/**
 * Summary information about a set of user's time entries
 */
@DataBuilderDsl
class TimeEntryApproverItemBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<TimeEntryApproverItemMap>(customScalarAdapters) {
  init {
    // Set in init, so it is assigned before any DSL block runs; it matches the name given to the
    // ObjectType in TimeEntryApproverItem.
    __typename = "TimeEntryApproverItem"
  }

  /**
   * Each property is read and written in __fields under its own name. Reading one that was never
   * set throws, because Kotlin's map delegation finds no key.
   */
  var id: String by __fields

  var name: String by __fields

  var colorId: Int by __fields

  var groupPath: List<String> by __fields

  var actions: List<String> by __fields

  override fun build(): TimeEntryApproverItemMap {
    return TimeEntryApproverItemMap(__fields = __fields)
  }
}
