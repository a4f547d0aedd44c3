/*
 * Builds a WorkOrderSummaryMap by writing each assigned property into the builder's inherited
 * field map and wrapping that map on build. The two date properties are stored through the scalar
 * adapter, while id and name are stored as given.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable

@DataBuilderDsl
class WorkOrderSummaryBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<WorkOrderSummaryMap>(customScalarAdapters) {
  /**
   * This is map-delegated and non-null, so reading id or name before assigning it throws because
   * the key is absent.
   */
  public final var id: String by __fields

  public final var name: String by __fields

  // Dates go through the adapter registered for the custom Long scalar
  public final var dueDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public final var plannedStartDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  init {
    // This runs at construction, before any caller assigns fields.
    __typename = "WorkOrderSummary"
  }

  public override fun build(): WorkOrderSummaryMap = WorkOrderSummaryMap(__fields)
}
