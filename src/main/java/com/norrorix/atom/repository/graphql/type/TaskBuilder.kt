/*
 * Builds test or fake `Task` response data with Apollo's data-builder DSL. Each property
 * assignment writes into the inherited `__fields` map under the property's name. The `Long`-typed
 * properties first go through the schema's custom scalar adapter. `build()` then wraps that map as
 * a `TaskMap`. Any field a caller never sets is simply absent from the map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable

/**
 * Any `by __fields` property is read back from the same map, so reading one before it is assigned
 * finds no entry for its key.
 */
@DataBuilderDsl
class TaskBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<TaskMap>(customScalarAdapters) {
  var id: String by __fields

  var name: String by __fields

  var originalName: String? by __fields

  /**
   * `duration` and `workTime` use the schema's `Long` scalar adapter without `nullable()`, so they
   * take only non-null values.
   */
  var duration: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  /**
   * `nullable()` wraps the adapter so these timestamps accept and store null as well as a number.
   */
  var dueDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var createdDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var updatedDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var startTime: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var completionDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var workTime: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  var actualCost: Double by __fields

  var createdBy: String by __fields

  var updatedBy: String by __fields

  var completedBy: String? by __fields

  var completedByName: String by __fields

  var description: String by __fields

  var isEstimatedCostOverridden: Boolean by __fields

  var estimatedCost: Double by __fields

  var isCompleted: Boolean by __fields

  var users: List<TaskUserMap> by __fields

  var assetIds: List<String> by __fields

  var formInstanceIds: List<String> by __fields

  var categoryIds: List<String> by __fields

  var categories: List<TaskCategoryMap> by __fields

  var materials: List<TaskMaterialMap> by __fields

  var userGroups: List<TaskUserGroupMap> by __fields

  var fields: List<TaskFieldMap> by __fields

  var fieldOrder: List<String> by __fields

  var taskTemplateId: String? by __fields

  var taskTemplateName: String? by __fields

  var locations: List<TaskLocationItemMap>? by __fields

  var locationsEnabled: Boolean? by __fields

  var requireAtLeastOneLocation: Boolean? by __fields

  var multiAssetsEnabled: Boolean? by __fields

  var allowedMultiAssetSchemaIds: List<String>? by __fields

  var requireAtLeastOneMultiAsset: Boolean? by __fields

  var requiredMultiAssetSchemaIds: List<String>? by __fields

  init {
    // Sets the type name once per builder, so every built map is marked as a `Task` object.
    __typename = "Task"
  }

  /**
   * Hands the accumulated field map straight to `TaskMap`, holding only the fields assigned so far
   * plus `__typename`.
   */
  override fun build(): TaskMap = TaskMap(__fields)
}
