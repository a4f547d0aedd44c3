/*
 * Defines an Apollo GraphQL mutation that creates a task and models the reply it selects. Apollo
 * asks the mutation object for its id, document and name. It writes the input and showAdmin
 * variables through the variables adapter. It parses the JSON reply through the response adapter
 * into Data, which nests TaskCreate and its user, category, material, group, budget and field
 * records. The companion object holds the operation text and identifiers. It also holds a Data
 * builder that assembles sample replies from a fake resolver over the generated schema instead of
 * from a server.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.TaskCreateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskCreateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskCreateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskCreateInput
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Each instance is one request. The document declares input as TaskCreateInput!, so it is
 * required. showAdmin defaults to Optional.Absent, which is a distinct value from
 * Optional.Present(null), so an unset flag and an explicit null can be told apart.
 */
class TaskCreateMutation(
  val input: TaskCreateInput,
  val showAdmin: Optional<Boolean?> = Optional.Absent,
) : Mutation<TaskCreateMutation.Data> {

  /**
   * Returns the fixed OPERATION_ID string rather than computing one from the document at call
   * time.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Delegates every variable write to the generated variables adapter, passing withDefaultValues
    // through unchanged.
    TaskCreateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so the reply is read as a JSON object.
   */
  override fun adapter(): Adapter<Data> = TaskCreateMutation_ResponseAdapter.Data.obj()

  /**
   * Describes, in compiled form, the same selection set as OPERATION_DOCUMENT, rooted at a field
   * named "data" of the schema's Mutation type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(TaskCreateMutationSelections.__root).build()

  /**
   * taskCreate is nullable, so a reply whose taskCreate is null parses to Data(null).
   */
  data class Data(
    val taskCreate: TaskCreate?,
  ) : Mutation.Data

  /**
   * Properties mirror the document's selection in order. Nullable ones such as dueDate or
   * taskTemplateId may be null, while lists such as users or fieldOrder are never null themselves.
   */
  data class TaskCreate(
    val id: String,
    val name: String,
    val originalName: String?,
    val dueDate: Long?,
    val startTime: Long?,
    val completionDate: Long?,
    val workTime: Long,
    val actualCost: Double,
    val createdBy: String,
    val createdDate: Long?,
    val updatedBy: String,
    val updatedDate: Long?,
    val completedBy: String?,
    val completedByName: String,
    val description: String,
    val isEstimatedCostOverridden: Boolean,
    val estimatedCost: Double,
    val isCompleted: Boolean,
    val users: List<User>,
    val assetIds: List<String>,
    val formInstanceIds: List<String>,
    val categoryIds: List<String>,
    val categories: List<Category>,
    val materials: List<Material>,
    val userGroups: List<UserGroup>,
    val fields: List<Field>,
    val fieldOrder: List<String>,
    val taskTemplateId: String?,
    val taskTemplateName: String?,
  )

  /**
   * location has type Any, so callers must check its runtime type before use.
   */
  data class User(
    val id: String,
    val firstName: String,
    val lastName: String,
    val photoUrl: String,
    val status: TaskUserStatus,
    val email: String,
    val title: String,
    val workTime: Long,
    val actualCost: Double,
    val isVerified: Boolean,
    val isActive: Boolean,
    val baseLocation: String,
    val department: String,
    val employeeId: String,
    val location: Any,
    val role: UserRole,
    val level: Int?,
  )

  data class Category(
    val id: String,
    val name: String,
    val schemaId: String?,
  )

  data class Material(
    val assetId: String,
    val schemaId: String,
    val quantity: Double,
    val name: String,
    val rate: Double,
    val cost: Double,
    val colorId: Int,
    val unit: String,
    val isStockBased: Boolean,
    val isStartEndReading: Boolean,
    val isStartEndCalculated: Boolean,
  )

  data class UserGroup(
    val userGroupId: String,
    val name: String,
    val colorId: Int,
    val quantity: Int,
    val workTime: Long,
    val budget: Budget,
    val userCount: Int?,
  )

  data class Budget(
    val budgetId: String,
    val name: String,
    val rate: Double,
    val restored: Boolean,
    val reopenedWorkOrderIds: List<String>,
  )

  /**
   * value, defaultValue and the SubField members are Any?, so their runtime type varies and may be
   * null.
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
    val dataType: TaskFieldDataType,
    val subFieldsTruncated: Boolean,
  )

  data class SubField(
    val matchValue: Any?,
    val nestedField: Any?,
  )

  companion object {
    // ${'$'} emits a literal dollar sign inside the Kotlin string, so the text sent reads $input
    // and $showAdmin.
    val OPERATION_DOCUMENT: String =
        "mutation taskCreate(${'$'}input: TaskCreateInput!, ${'$'}showAdmin: Boolean) { taskCreate(input: ${'$'}input, showAdmin: ${'$'}showAdmin) { id name originalName dueDate startTime completionDate workTime actualCost createdBy createdDate updatedBy updatedDate completedBy completedByName description isEstimatedCostOverridden estimatedCost isCompleted users { id firstName lastName photoUrl status email title workTime actualCost isVerified isActive baseLocation department employeeId location role level } assetIds formInstanceIds categoryIds categories { id name schemaId } materials { assetId schemaId quantity name rate cost colorId unit isStockBased isStartEndReading isStartEndCalculated } userGroups { userGroupId name colorId quantity workTime budget { budgetId name rate restored reopenedWorkOrderIds } userCount } fields { id title value defaultValue enumeration subFields { matchValue nestedField } units required dataType subFieldsTruncated } fieldOrder taskTemplateId taskTemplateName } }"

    const val OPERATION_ID: String =
        "9eb7e02aa42f186722d6d7164a02ba037a030fba00552896bd408bcc93a28686"

    const val OPERATION_NAME: String = "taskCreate"

    // Builds a Data without a server. The block sets chosen fields on a MutationBuilder, and the
    // resolver fills every other selected field. The result is run through the same response
    // adapter and selections as a real reply with typename "Mutation". For example, Data { } with
    // the defaults gives a Data whose fields all come from DefaultFakeResolver(__Schema.all).
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(
      builderFactory = com.norrorix.atom.repository.graphql.type.Mutation,
      block = block,
      adapter = TaskCreateMutation_ResponseAdapter.Data,
      selections = TaskCreateMutationSelections.__root,
      typename = "Mutation",
      resolver = resolver,
      customScalarAdapters = __CustomScalarAdapters
    )
  }
}
