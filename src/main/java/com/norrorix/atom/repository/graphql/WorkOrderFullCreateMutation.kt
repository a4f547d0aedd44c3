/*
 * Defines an Apollo Kotlin mutation that sends a `WorkOrderFullCreateInput` as the `$input`
 * variable and reads the reply into `Data`. When the operation runs, `serializeVariables` writes
 * the variables, `document`, `id` and `name` identify what is sent, and `adapter` parses the JSON
 * response. `rootField` describes the same selections as a compiled tree. The companion object
 * holds the fixed operation strings and a builder that produces fake `Data` without a server.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.WorkOrderFullCreateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.WorkOrderFullCreateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.WorkOrderFullCreateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.WorkOrderFullCreateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Mutation `workOrderFullCreate`: creates a work order from [input] and returns it
 * with the fields of the `WorkOrderDetail` fragment.
 */
data class WorkOrderFullCreateMutation(
  val input: WorkOrderFullCreateInput
) : Mutation<WorkOrderFullCreateMutation.Data> {
  override fun id(): String = OPERATION_ID

  /**
   * The text carries the `WorkOrderDetail` fragment definition after the mutation, because GraphQL
   * resolves `...WorkOrderDetail` only against fragments defined in the same document.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Delegates to the generated variables adapter, which writes `input` under the `input` key and
    // forwards `withDefaultValues` unchanged.
    WorkOrderFullCreateMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * `obj()` wraps the `Data` adapter so that it reads and writes a JSON object. Nested objects,
   * including the `WorkOrderDetail` fields, are handled by
   * `WorkOrderFullCreateMutation_ResponseAdapter`.
   */
  override fun adapter(): Adapter<Data> = WorkOrderFullCreateMutation_ResponseAdapter.Data.obj()

  /**
   * Builds a root field named "data" of the schema's `Mutation` type, with the root selections as
   * children, so Apollo can walk the response field by field.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
  .selections(WorkOrderFullCreateMutationSelections.__root)
  .build()

  /**
   * `workOrderFullCreate` is nullable, matching a nullable field in the schema, so callers must
   * handle a null result.
   */
  data class Data(
    val workOrderFullCreate: WorkOrderFullCreate?
  ) : Mutation.Data

  /**
   * The server's fields are not copied here one by one; they are grouped under `workOrderDetail`
   * because the selection uses the fragment spread, and `__typename` is the only field kept at
   * this level.
   */
  data class WorkOrderFullCreate(
    val __typename: String,
    val workOrderDetail: WorkOrderDetail,
  )

  companion object {
    const val OPERATION_ID: String =
        "9b9f5325887e55591b4e390cb74e9545aa4c0111243bd6068e21a8c99c2f0f19"

    /**
     * Written as a getter, so the string is built on each access. `\$input` escapes Kotlin
     * templating to leave a literal `$input` in the text.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation workOrderFullCreate(\$input: WorkOrderFullCreateInput!) { workOrderFullCreate(input: \$input) { __typename ...WorkOrderDetail } }  fragment WorkOrderDetail on WorkOrder { id createdDate createdBy createdByName updatedDate updatedBy name originalName type inventoryAssetId inventoryAssetName inventoryAssetSchemaId inventoryAssetLocation inventoryAssetAddress inventoryAssetMarkerId inventoryAssetActions statusId priorityId mainPhotoId mainPhotoFileId leadAssigneeId leadAssigneeName closedDate appliedDate closedByName completedBy completedByName appliedBy appliedByName isClosed reopened location isLocationBased dueDate completionDate estimatedCost appointmentsEnabled plannedStartDate preferences { disableTaskCreation disableTaskDuplication dateTimeEnabled } summary { title contents } workTemplateId workTemplateName workTemplateFolderPath { id name } workTemplateFolderActions workTemplate { schemaId } startTime actualCost duration workTime fields { id title value defaultValue enumeration subFields { matchValue nestedField } units required selectAllOnCompleteWork dataType subFieldsTruncated hyperlink viewAs } formInstances assets multiAssets tasks { id createdDate createdBy updatedDate updatedBy completionDate completedBy completedByName name originalName dueDate description estimatedCost isCompleted taskTemplateId locationsEnabled requireAtLeastOneLocation locations { id name } multiAssetsEnabled requireAtLeastOneMultiAsset allowedMultiAssetSchemaIds requiredMultiAssetSchemaIds materials { assetId schemaId quantity name rate cost colorId unit isTimeBased isStockBased isStartEndReading isStartEndCalculated } startTime workTime isEstimatedCostOverridden actualCost users { id firstName lastName photoUrl status email title role workTime actualCost } userGroups { userGroupId name colorId quantity budget { budgetId name rate restored reopenedWorkOrderIds } groupPath workTime userCount } assetIds formInstanceIds duration fields { id title value defaultValue enumeration subFields { matchValue nestedField } units required selectAllOnCompleteWork dataType subFieldsTruncated hyperlink viewAs } categories { id name schemaId } } }"

    const val OPERATION_NAME: String = "workOrderFullCreate"

    /**
     * Runs `block` on a `MutationBuilder`, then lets `resolver` fill any field left unset. By
     * default this is a `DefaultFakeResolver` over every schema type, so `Data()` with no
     * arguments still yields a complete object.
     */
    @Suppress("UNCHECKED_CAST")
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
        WorkOrderFullCreateMutation_ResponseAdapter.Data,
        WorkOrderFullCreateMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters)
  }
}
