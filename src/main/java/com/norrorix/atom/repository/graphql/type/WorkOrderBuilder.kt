/*
 * Builds the map-backed data for a GraphQL `WorkOrder` object, usually to fake responses in tests.
 * Each property writes into the `__fields` map inherited from `ObjectBuilder`, keyed by the
 * property name. Plain `by __fields` properties keep the value as given. `BuilderProperty`
 * properties convert it through a response adapter, which is how enums, lists of enums and the
 * `Long` custom scalar are handled. `build()` wraps the filled map in a `WorkOrderMap`, so every
 * field needed should be set first.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.PolicyAction_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderType_ResponseAdapter

@DataBuilderDsl
public class WorkOrderBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<WorkOrderMap>(customScalarAdapters) {
  init {
    // Sets the `__typename` key on every builder, so the built map names its GraphQL type even if
    // the caller sets nothing else.
    __typename = "WorkOrder"
  }

  /**
   * With Kotlin map delegation, reading a property that was never set throws
   * `NoSuchElementException`, even for the nullable ones; writing just puts the value under the
   * property name.
   */
  public var id: String by __fields

  /**
   * The enum value goes through its response adapter, and `nullable()` lets null through as well.
   */
  public var type: WorkOrderType? by BuilderProperty(WorkOrderType_ResponseAdapter.nullable())

  public var name: String by __fields

  public var originalName: String by __fields

  public var inventoryAssetId: String by __fields

  public var inventoryAssetName: String by __fields

  public var inventoryAssetSchemaId: String by __fields

  /**
   * Typed `Any?`, so whatever value is given is stored without conversion.
   */
  public var inventoryAssetLocation: Any? by __fields

  public var inventoryAssetAddress: String by __fields

  public var inventoryAssetMarkerId: Int by __fields

  /**
   * `list()` wraps the enum adapter so each element of the list is converted in turn.
   */
  public var inventoryAssetActions: List<PolicyAction> by BuilderProperty(PolicyAction_ResponseAdapter.list())

  public var workTemplateFolderActions: List<PolicyAction> by BuilderProperty(PolicyAction_ResponseAdapter.list())

  public var workTemplateName: String by __fields

  public var workTemplateId: String by __fields

  /**
   * Nested objects are stored as their map types rather than as builders.
   */
  public var workTemplate: WorkOrderTemplateMap? by __fields

  public var workTemplateFolderPath: List<WorkOrderTemplateFolderMap> by __fields

  public var location: Any? by __fields

  public var isLocationBased: Boolean by __fields

  public var statusId: String by __fields

  public var priorityId: Int by __fields

  public var isClosed: Boolean by __fields

  public var mainPhotoId: String by __fields

  public var mainPhotoFileId: String by __fields

  public var leadAssigneeId: String by __fields

  public var leadAssigneeName: String by __fields

  /**
   * The `Long` scalar's adapter is looked up in the `CustomScalarAdapters` passed to the
   * constructor, so how it is stored depends on that registration.
   */
  public var closedDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public var closedByName: String by __fields

  public var appliedDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public var appliedBy: String by __fields

  public var appliedByName: String by __fields

  public var completedBy: String? by __fields

  public var completedByName: String by __fields

  public var dueDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public var completionDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public var assets: Any by __fields

  public var multiAssets: Any by __fields

  public var formInstances: Any by __fields

  public var tasks: List<TaskMap> by __fields

  public var summary: List<WorkSummaryMap> by __fields

  public var fields: List<WorkOrderFieldMap> by __fields

  public var createdDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public var createdBy: String by __fields

  public var createdByName: String by __fields

  public var updatedDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public var updatedBy: String by __fields

  public var startTime: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  /**
   * Unlike the date fields, there is no `nullable()` here, so this adapter is meant only for
   * non-null values; the same holds for `workTime`.
   */
  public var duration: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  public var workTime: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  public var actualCost: Double by __fields

  public var estimatedCost: Double by __fields

  public var reopened: Boolean by __fields

  public var appointmentsEnabled: Boolean? by __fields

  public var plannedStartDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public var preferences: WorkPreferencesMap? by __fields

  /**
   * Hands the accumulated `__fields` map to `WorkOrderMap`; unset fields are simply absent from
   * it.
   */
  override public fun build(): WorkOrderMap = WorkOrderMap(__fields)
}
