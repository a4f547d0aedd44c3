/*
 * Collects AppointmentsConnection fields into the builder's field map and wraps them in an
 * AppointmentsConnectionMap when built.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AppointmentsConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<AppointmentsConnectionMap>(customScalarAdapters) {
  init {
    __typename = "AppointmentsConnection"
  }

  var totalCount: Int by __fields

  /**
   * Items are already-built maps, so build each one with its own builder first.
   */
  var appointments: List<WorkOrderConnectionItemMap> by __fields

  public override fun build(): AppointmentsConnectionMap =
      AppointmentsConnectionMap(__fields)
}
