/*
 * Collects TaskLocationsConnection fields into a map through property delegation, then wraps that
 * map as the built result.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TaskLocationsConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<TaskLocationsConnectionMap>(customScalarAdapters) {
  /**
   * Each assignment stores the value in __fields under the property's name.
   */
  var totalCount: Int by (this.__fields)

  var taskLocations: List<TaskLocationMap> by (this.__fields)

  init {
    this.__typename = "TaskLocationsConnection"
  }

  override fun build(): TaskLocationsConnectionMap = TaskLocationsConnectionMap(this.__fields)
}
