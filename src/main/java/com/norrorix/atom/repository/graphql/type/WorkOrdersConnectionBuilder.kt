/*
 * Collects totalCount and workOrders in the inherited __fields map, and build wraps that same map
 * as a WorkOrdersConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class WorkOrdersConnectionBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<WorkOrdersConnectionMap>(customScalarAdapters) {
  init {
      // Set at construction, so every built map carries the type name even if the caller sets
      // nothing else.
      __typename = "WorkOrdersConnection"
  }

  /**
   * Delegated to __fields, so reading it before assigning it fails because the map has no entry
   * for it.
   */
  public var totalCount: Int by __fields

  public var workOrders: List<WorkOrderConnectionItemMap> by __fields

  override fun build(): WorkOrdersConnectionMap = WorkOrdersConnectionMap(__fields)
}
