/*
 * Collects the fields of a WorkOrderTemplateTask object into the inherited __fields map through
 * delegated properties. build then wraps that map in a WorkOrderTemplateTaskMap. Only dueDate
 * passes through a scalar adapter; every other property stores its value exactly as assigned.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable

@DataBuilderDsl
public class WorkOrderTemplateTaskBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<WorkOrderTemplateTaskMap>(customScalarAdapters) {
  /**
   * Each delegated property reads and writes __fields under its own name as the key.
   */
  public var id: String by __fields

  public var name: String by __fields

  public var description: String? by __fields

  public var estimatedCost: Double? by __fields

  /**
   * Values go through the adapter registered for the Long custom scalar, wrapped with nullable so
   * that null can be assigned.
   */
  public var dueDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public var isEstimatedCostOverridden: Boolean? by __fields

  public var userIds: List<String>? by __fields

  public var users: List<UserMap> by __fields

  public var materials: List<TaskMaterialMap>? by __fields

  public var userGroups: List<TaskUserGroupMap>? by __fields

  public var categoryIds: List<String>? by __fields

  public var `fields`: List<TaskFieldMap>? by __fields

  public var locationsEnabled: Boolean? by __fields

  public var requireAtLeastOneLocation: Boolean? by __fields

  public var multiAssetsEnabled: Boolean? by __fields

  public var allowedMultiAssetSchemaIds: List<String> by __fields

  public var requireAtLeastOneMultiAsset: Boolean? by __fields

  public var requiredMultiAssetSchemaIds: List<String> by __fields

  init {
    // Set in init so every built map carries __typename without callers assigning it.
    __typename = "WorkOrderTemplateTask"
  }

  public override fun build(): WorkOrderTemplateTaskMap = WorkOrderTemplateTaskMap(__fields)
}
