/*
 * Defines an Apollo GraphQL query that fetches task templates with their users, user groups and
 * each group's budget, and describes the typed result. The optional input is written as variables
 * by the variables adapter. The server's JSON is parsed into the nested Data classes by the
 * response adapter. rootField binds the selection set to the schema's Query type. The companion
 * holds the operation's id, name and text, plus a builder of fake Data driven by a resolver.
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
import com.norrorix.atom.repository.graphql.adapter.TaskTemplatesQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskTemplatesQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskTemplatesQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.TaskTemplatesConnectionInput
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Defaults to Optional.Absent, which in Apollo leaves the variable out of the request entirely,
 * unlike Optional.Present(null), which sends an explicit null.
 */
public data class TaskTemplatesQuery(
  public val `input`: Optional<TaskTemplatesConnectionInput?> = Optional.Absent,
) : Query<TaskTemplatesQuery.Data> {
  /**
   * Returns the stored constant rather than deriving an id from document().
   */
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit {
    // The flag passes straight through, so the adapter alone decides whether schema defaults are
    // written.
    TaskTemplatesQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  public override fun adapter(): Adapter<Data> = TaskTemplatesQuery_ResponseAdapter.Data.obj()

  /**
   * Named "data" and typed as the schema Query, with the generated root selections, so that
   * field-level tooling sees the same shape the document requests.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type,
    ).selections(selections = TaskTemplatesQuerySelections.__root).build()

  /**
   * Null when the server returns null for taskTemplates.
   */
  public data class Data(
    public val taskTemplates: TaskTemplates?,
  ) : Query.Data

  /**
   * totalCount is read from the server separately from the list, so it need not equal
   * taskTemplates.size.
   */
  public data class TaskTemplates(
    public val totalCount: Int,
    public val taskTemplates: List<TaskTemplate>,
  )

  /**
   * users is a required list while userGroups and the settings flags may be null, matching the
   * nullability each field has in the response.
   */
  public data class TaskTemplate(
    public val id: String,
    public val name: String,
    public val rootSchemaId: String?,
    public val rootSchemaName: String?,
    public val applicable: Boolean?,
    public val locationsEnabled: Boolean?,
    public val requireAtLeastOneLocation: Boolean?,
    public val multiAssetsEnabled: Boolean?,
    public val allowedMultiAssetSchemaIds: List<String>?,
    public val requireAtLeastOneMultiAsset: Boolean?,
    public val requiredMultiAssetSchemaIds: List<String>?,
    public val users: List<User>,
    public val userGroups: List<UserGroup>?,
  )

  public data class User(
    public val id: String,
    public val firstName: String,
    public val lastName: String,
    public val photoUrl: String,
    public val email: String,
    public val title: String,
    public val role: UserRole,
    public val status: TaskUserStatus,
  )

  /**
   * Both the groupPath list and its individual entries may be null.
   */
  public data class UserGroup(
    public val userGroupId: String,
    public val name: String,
    public val colorId: Int,
    public val quantity: Int,
    public val workTime: Long,
    public val budget: Budget,
    public val userCount: Int?,
    public val groupPath: List<String?>?,
  )

  public data class Budget(
    public val budgetId: String,
    public val name: String,
    public val rate: Double,
    public val restored: Boolean,
    public val reopenedWorkOrderIds: List<String>,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "1f6318258ca8b5aaf6f637a60bdf767fdfc0b8f42069c762544c3911ac13aeb5"

    public const val OPERATION_NAME: String = "taskTemplates"

    // The escaped dollar signs keep $input as a GraphQL variable instead of a Kotlin string
    // template. The fields selected here are the ones the Data classes above hold.
    public val OPERATION_DOCUMENT: String
      get() =
          "query taskTemplates(\$input: TaskTemplatesConnectionInput) { taskTemplates(input: \$input) { totalCount taskTemplates { id name rootSchemaId rootSchemaName applicable locationsEnabled requireAtLeastOneLocation multiAssetsEnabled allowedMultiAssetSchemaIds requireAtLeastOneMultiAsset requiredMultiAssetSchemaIds users { id firstName lastName photoUrl email title role status } userGroups { userGroupId name colorId quantity workTime budget { budgetId name rate restored reopenedWorkOrderIds } userCount groupPath } } } }"

    /**
     * Builds fake [Data] from the schema, optionally customised by [block].
     */
    public fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
        block: QueryBuilder.() -> Unit = {}): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      TaskTemplatesQuery_ResponseAdapter.Data,
      TaskTemplatesQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters,
    )
  }
}
