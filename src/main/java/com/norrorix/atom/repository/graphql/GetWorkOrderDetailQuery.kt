/*
 * Describes the getWorkOrderDetail GraphQL query for the Apollo Kotlin runtime, which loads one
 * work order by id with an optional showAdmin flag. The runtime calls serializeVariables to write
 * the variables as JSON and sends the document text or the operation id. It then reads the
 * response through adapter() into Data, whose WorkOrder wraps the WorkOrderDetail fragment.
 * rootField supplies the selection tree that the normalized cache uses, and the companion's Data
 * function builds fake responses from the schema.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.GetWorkOrderDetailQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetWorkOrderDetailQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetWorkOrderDetailQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * id fills the non-null $id variable. showAdmin defaults to Optional.Absent, so unless a value is
 * passed the $showAdmin variable is left out of the request rather than sent as null.
 */
data class GetWorkOrderDetailQuery(val id: String, val showAdmin: Optional<Boolean> = Optional.Absent) : Query<GetWorkOrderDetailQuery.Data> {
  /**
   * Returns the same literal as OPERATION_ID, so the two must be kept equal if either is edited.
   */
  override fun id(): String = "e01bdf26feee3400dcf03025228e9a7b2e4cbec90c6cb198894986edad17f1ed"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Delegates all variable writing to the variables adapter and passes withDefaultValues through
    // unchanged.
    GetWorkOrderDetailQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so it reads a JSON object, and parsing maps its "workOrder"
   * key into Data.
   */
  override fun adapter(): Adapter<Data> = GetWorkOrderDetailQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the selection tree at "data" of the schema Query type and attaches the selections that
   * the normalized cache walks to store and read fields.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
    )
      .selections(GetWorkOrderDetailQuerySelections.__root)
      .build()

  /**
   * workOrder is null whenever the response's workOrder field is null, because the document
   * declares that field as nullable.
   */
  data class Data(
    val workOrder: WorkOrder?,
  ) : Query.Data

  /**
   * __typename and the WorkOrderDetail fragment are parsed from the same JSON object, so every
   * field listed in the fragment is reached through workOrderDetail.
   */
  data class WorkOrder(
    val __typename: String,

val workOrderDetail: WorkOrderDetail,
  )

    companion object {
    const val OPERATION_ID = "e01bdf26feee3400dcf03025228e9a7b2e4cbec90c6cb198894986edad17f1ed"

    const val OPERATION_NAME = "getWorkOrderDetail"

    /**
     * The \$ escapes stop Kotlin from treating $id and $showAdmin as string templates. The query
     * spreads ...WorkOrderDetail, and the fragment definition follows in the same string, so the
     * server receives both as one document.
     */
    val OPERATION_DOCUMENT: String
      get() = "query getWorkOrderDetail(\$id: ID!, \$showAdmin: Boolean) { workOrder(id: \$id, showAdmin: \$showAdmin) { __typename ...WorkOrderDetail } }  fragment WorkOrderDetail on WorkOrder { id createdDate createdBy createdByName updatedDate updatedBy name originalName type inventoryAssetId inventoryAssetName inventoryAssetSchemaId inventoryAssetLocation inventoryAssetAddress inventoryAssetMarkerId inventoryAssetActions statusId priorityId mainPhotoId mainPhotoFileId leadAssigneeId leadAssigneeName closedDate appliedDate closedByName completedBy completedByName appliedBy appliedByName isClosed reopened location isLocationBased dueDate completionDate estimatedCost appointmentsEnabled plannedStartDate preferences { disableTaskCreation disableTaskDuplication dateTimeEnabled } summary { title contents } workTemplateId workTemplateName workTemplateFolderPath { id name } workTemplateFolderActions workTemplate { schemaId } startTime actualCost duration workTime fields { id title value defaultValue enumeration subFields { matchValue nestedField } units required selectAllOnCompleteWork dataType subFieldsTruncated hyperlink viewAs } formInstances assets multiAssets tasks { id createdDate createdBy updatedDate updatedBy completionDate completedBy completedByName name originalName dueDate description estimatedCost isCompleted taskTemplateId locationsEnabled requireAtLeastOneLocation locations { id name } multiAssetsEnabled requireAtLeastOneMultiAsset allowedMultiAssetSchemaIds requiredMultiAssetSchemaIds materials { assetId schemaId quantity name rate cost colorId unit isTimeBased isStockBased isStartEndReading isStartEndCalculated } startTime workTime isEstimatedCostOverridden actualCost users { id firstName lastName photoUrl status email title role workTime actualCost } userGroups { userGroupId name colorId quantity budget { budgetId name rate restored reopenedWorkOrderIds } groupPath workTime userCount } assetIds formInstanceIds duration fields { id title value defaultValue enumeration subFields { matchValue nestedField } units required selectAllOnCompleteWork dataType subFieldsTruncated hyperlink viewAs } categories { id name schemaId } } }"

    /**
     * Builds a Data without a network call. buildData runs block on a QueryBuilder and lets
     * resolver fill, from the schema in __Schema.all, any field that block leaves unset. It then
     * converts the result through the response adapter using the root selections.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {    },
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block, GetWorkOrderDetailQuery_ResponseAdapter.Data, GetWorkOrderDetailQuerySelections.__root, "Query", resolver, __CustomScalarAdapters)
  }
}
