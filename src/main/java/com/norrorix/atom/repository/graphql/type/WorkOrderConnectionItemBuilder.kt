/*
 * Collects the fields of a WorkOrderConnectionItem object into the builder's `__fields` map
 * through property delegates, then wraps that map in a WorkOrderConnectionItemMap on build. Plain
 * fields go straight into the map, while date and policy-action fields pass through adapters
 * first.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.PolicyAction_ResponseAdapter

@DataBuilderDsl
class WorkOrderConnectionItemBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<WorkOrderConnectionItemMap>(customScalarAdapters) {
  var id: String by `__fields`

  var name: String by `__fields`

  var priorityId: Int by `__fields`

  var statusId: String by `__fields`

  var inventoryAssetName: String? by `__fields`

  var workTemplate: WorkOrderTemplateMap? by `__fields`

  /**
   * Uses the adapter registered for the Long custom scalar, made nullable so null may be assigned;
   * completionDate and plannedStartDate follow the same pattern.
   */
  var dueDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var completionDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var createdBy: UserMap? by `__fields`

  var completedBy: UserMap? by `__fields`

  var tasks: List<TaskConnectionItemMap> by `__fields`

  var location: Any? by `__fields`

  /**
   * Each PolicyAction goes through the enum's response adapter wrapped for lists, and the list
   * itself must not be null.
   */
  var workTemplateFolderActions: List<PolicyAction> by
      BuilderProperty(PolicyAction_ResponseAdapter.list())

  var appointmentsEnabled: Boolean? by `__fields`

  var plannedStartDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type)
      .nullable()
  )

  var preferences: WorkPreferencesMap? by `__fields`

  /**
   * Sets the typename at construction so every built map carries it even when no field is
   * assigned.
   */
  init {
    `__typename` = "WorkOrderConnectionItem"
  }

  /**
   * Wraps the accumulated field map as the result; unassigned fields are not checked here.
   */
  override fun build(): WorkOrderConnectionItemMap = WorkOrderConnectionItemMap(
      `__fields`)
}
