/*
 * Collects MapWorkOrder field values in the inherited __fields map and wraps them as a
 * MapWorkOrderMap on build. Nested assignees and user groups are stored as maps already produced
 * by their own builders.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable

@DataBuilderDsl
class MapWorkOrderBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<MapWorkOrderMap>(customScalarAdapters) {
  init {
    __typename = "MapWorkOrder"
  }

  var id: String by __fields

  var name: String by __fields

  var inventoryAssetName: String? by __fields

  // "Long" in this package is the generated custom scalar type, not kotlin.Long
  var dueDate: kotlin.Long by
      BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  /**
   * Unlike the map-backed fields, this and dueDate go through BuilderProperty with the Long scalar
   * adapter. nullable() lets null be set without reaching that adapter.
   */
  var plannedStartDate: kotlin.Long? by
      BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var appointmentsEnabled: Boolean? by __fields

  var location: Any by __fields

  var statusId: Int by __fields

  var isClosed: Boolean by __fields

  var taskCount: Int by __fields

  var assigneeCount: Int by __fields

  /**
   * Takes finished MapWorkOrderAssigneeMap values, such as those from buildMapWorkOrderAssignee,
   * not builders.
   */
  var assignees: List<MapWorkOrderAssigneeMap>? by __fields

  var priorityId: Int by __fields

  var userGroups: List<MapUserGroupMap>? by __fields

  override fun build(): MapWorkOrderMap = MapWorkOrderMap(
      __fields = __fields
  )
}
