/*
 * Collects TaskLocationAutocomplete fields in the inherited __fields map and wraps them in a
 * TaskLocationAutocompleteMap when build is called.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TaskLocationAutocompleteBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<TaskLocationAutocompleteMap>(customScalarAdapters) {
  /**
   * Each property is kept in __fields under its own name.
   */
  var components: List<TaskLocationDataItemMap>? by
      __fields

  var minMilePost: Double? by __fields

  var maxMilePost: Double? by __fields

  init {
    __typename = "TaskLocationAutocomplete"
  }

  override fun build(): TaskLocationAutocompleteMap = TaskLocationAutocompleteMap(__fields =
      __fields)
}
