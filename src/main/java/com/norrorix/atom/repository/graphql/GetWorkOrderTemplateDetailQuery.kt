/*
 * Defines an Apollo query that fetches one work order template by id. The template comes back with
 * its preferences, summary, tasks and template-level fields, and each task carries users,
 * materials, user groups with budgets, and custom fields. At run time the Apollo runtime reads the
 * id, document and name from the query, writes the single id variable through the variables
 * adapter, and parses the reply into the nested data classes through the response adapter. The
 * companion's Data builder creates fake Data from the same adapter and selections.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.GetWorkOrderTemplateDetailQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetWorkOrderTemplateDetailQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetWorkOrderTemplateDetailQuerySelections
import com.norrorix.atom.repository.graphql.type.FieldViewType
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * GraphQL query operation for getWorkOrderTemplateDetail
 */
data class GetWorkOrderTemplateDetailQuery(
  val id: String,
) : Query<GetWorkOrderTemplateDetailQuery.Data> {
  /**
   * Returns the constant hash, not a value built from this instance, so every instance reports the
   * same operation id whatever its id argument.
   */
  override fun id(): String = OPERATION_ID

  /**
   * The document names $id as a variable, so the id value is never written into this text and is
   * sent only by serializeVariables.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The document declares exactly one variable, the required ID $id, and withDefaultValues is
    // passed to the adapter unchanged.
    GetWorkOrderTemplateDetailQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so that it reads the reply's data value as a JSON object.
   */
  override fun adapter(): Adapter<Data> = GetWorkOrderTemplateDetailQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    // type.Query is written fully qualified because the bare name Query here means the imported
    // Apollo interface that this class implements.
    return CompiledField.Builder("data", com.norrorix.atom.repository.graphql.type.Query.type).
        selections(GetWorkOrderTemplateDetailQuerySelections.__root).
        build()
  }

  /**
   * workOrderTemplate is nullable, so a reply that carries no template for the id parses to
   * Data(null) instead of failing.
   */
  data class Data(
    val workOrderTemplate: WorkOrderTemplate?,
  ) : Query.Data

  data class WorkOrderTemplate(
    val id: String,
    val name: String,
    val schemaId: String?,
    val leadAssigneeId: String?,
    val isParent: Boolean?,
    val parentId: String?,
    val type: WorkOrderType?,
    val appointmentsEnabled: Boolean?,
    val preferences: Preferences?,
    val folderPath: List<String>?,
    val summary: List<Summary>?,
    val tasks: List<Task>?,
    val fields: List<Field1>?,
  )

  data class Preferences(
    val disableTaskCreation: Boolean?,
    val disableTaskDuplication: Boolean?,
    val dateTimeEnabled: Boolean?,
  )

  data class Summary(
    val title: String,
    val contents: String,
  )

  /**
   * estimatedCostOverridden and multiAssets match aliases in the document for
   * isEstimatedCostOverridden and multiAssetsEnabled, so renaming either property also means
   * changing the alias. users, allowedMultiAssetSchemaIds and requiredMultiAssetSchemaIds are
   * non-null, unlike the other lists.
   */
  data class Task(
    val id: String,
    val name: String,
    val description: String?,
    val estimatedCost: Double?,
    val dueDate: Long?,
    val estimatedCostOverridden: Boolean?,
    val userIds: List<String>?,
    val users: List<User>,
    val materials: List<Material>?,
    val userGroups: List<UserGroup>?,
    val categoryIds: List<String>?,
    val fields: List<Field>?,
    val locationsEnabled: Boolean?,
    val requireAtLeastOneLocation: Boolean?,
    val multiAssets: Boolean?,
    val allowedMultiAssetSchemaIds: List<String>,
    val requireAtLeastOneMultiAsset: Boolean?,
    val requiredMultiAssetSchemaIds: List<String>,
  )

  data class User(
    val id: String,
    val firstName: String,
    val lastName: String,
    val photoUrl: String,
    val email: String,
    val title: String,
    val role: UserRole,
    val status: TaskUserStatus,
  )

  data class Material(
    val assetId: String,
    val schemaId: String,
    val name: String,
    val colorId: Int,
    val rate: Double,
    val quantity: Double,
    val cost: Double,
    val unit: String,
    val isTimeBased: Boolean,
    val isStockBased: Boolean,
    val isStartEndReading: Boolean,
    val isStartEndCalculated: Boolean,
  )

  /**
   * groupPath is nullable, and so is each of its entries, so callers walking the path must handle
   * null elements.
   */
  data class UserGroup(
    val userGroupId: String,
    val name: String,
    val colorId: Int,
    val quantity: Int,
    val workTime: Long,
    val budget: Budget,
    val userCount: Int?,
    val groupPath: List<String?>?,
  )

  data class Budget(
    val budgetId: String,
    val name: String,
    val rate: Double,
    val restored: Boolean,
    val reopenedWorkOrderIds: List<String>,
  )

  /**
   * Task-level field: value and defaultValue are typed Any?, so callers must cast them according
   * to dataType.
   */
  data class Field(
    val id: String,
    val title: String,
    val value: Any?,
    val defaultValue: Any?,
    val enumeration: List<String>,
    val subFields: List<SubField>,
    val units: String?,
    val required: Boolean?,
    val selectAllOnCompleteWork: Boolean?,
    val dataType: TaskFieldDataType,
    val subFieldsTruncated: Boolean,
    val hyperlink: String?,
    val viewAs: FieldViewType?,
  )

  data class SubField(
    val matchValue: Any?,
    val nestedField: Any?,
  )

  /**
   * Template-level counterpart of Field that takes its data type from WorkOrderFieldType. It adds
   * requiredOnCreate and selectAllOnCreateWork, and its enumeration list and the entries in that
   * list are both nullable.
   */
  data class Field1(
    val id: String,
    val title: String,
    val value: Any?,
    val defaultValue: Any?,
    val enumeration: List<String?>?,
    val subFields: List<SubField1>,
    val units: String?,
    val required: Boolean?,
    val requiredOnCreate: Boolean?,
    val selectAllOnCreateWork: Boolean?,
    val selectAllOnCompleteWork: Boolean?,
    val dataType: WorkOrderFieldType,
    val subFieldsTruncated: Boolean,
    val hyperlink: String?,
    val viewAs: FieldViewType?,
  )

  /**
   * Has the same shape as SubField but stays a separate type, so template fields and task fields
   * never share a class.
   */
  data class SubField1(
    val matchValue: Any?,
    val nestedField: Any?,
  )

  companion object {
    const val OPERATION_ID: String =
        "bec7e9fb345eac815b6424d4dddddfd68b8b00ab7a98c990b721837652dc3fa4"

    // The getter returns the literal on every access. Each $ is escaped so that Kotlin leaves $id
    // as text instead of treating it as string interpolation.
    val OPERATION_DOCUMENT: String
      get() = "query getWorkOrderTemplateDetail(\$id: ID!) { workOrderTemplate(id: \$id) { id name schemaId leadAssigneeId isParent parentId type appointmentsEnabled preferences { disableTaskCreation disableTaskDuplication dateTimeEnabled } folderPath summary { title contents } tasks { id name description estimatedCost dueDate estimatedCostOverridden: isEstimatedCostOverridden userIds users { id firstName lastName photoUrl email title role status } materials { assetId schemaId name colorId rate quantity cost unit isTimeBased isStockBased isStartEndReading isStartEndCalculated } userGroups { userGroupId name colorId quantity workTime budget { budgetId name rate restored reopenedWorkOrderIds } userCount groupPath } categoryIds fields { id title value defaultValue enumeration subFields { matchValue nestedField } units required selectAllOnCompleteWork dataType subFieldsTruncated hyperlink viewAs } locationsEnabled requireAtLeastOneLocation multiAssets: multiAssetsEnabled allowedMultiAssetSchemaIds requireAtLeastOneMultiAsset requiredMultiAssetSchemaIds } fields { id title value defaultValue enumeration subFields { matchValue nestedField } units required requiredOnCreate selectAllOnCreateWork selectAllOnCompleteWork dataType subFieldsTruncated hyperlink viewAs } } }"

    const val OPERATION_NAME: String = "getWorkOrderTemplateDetail"

    // Builds fake Data for tests. The block sets values through QueryBuilder, and the resolver, by
    // default a DefaultFakeResolver over every schema type, supplies the values that the block
    // leaves unset.
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Query,
        block, GetWorkOrderTemplateDetailQuery_ResponseAdapter.Data, GetWorkOrderTemplateDetailQuerySelections.__root,
        "Query", resolver, __CustomScalarAdapters)
  }
}
