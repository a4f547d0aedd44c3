/*
 * Defines the GraphQL query that fetches user groups for a given UserGroupsConnectionInput, along
 * with the typed result it parses into. The client sends the operation text, name and id, and
 * writes param as the $param variable through the variables adapter. It then reads the JSON reply
 * through the response adapter into nested Data, UserGroups, UserGroup and Budget objects. A
 * companion builder can produce a Data without any server response.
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
import com.norrorix.atom.repository.graphql.adapter.GetUserGroupsQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetUserGroupsQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetUserGroupsQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.UserGroupsConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The single field param becomes the operation's $param variable; as a data class, two queries
 * with equal inputs compare equal.
 */
data class GetUserGroupsQuery(
  val param: UserGroupsConnectionInput,
) : Query<GetUserGroupsQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit {
    // Hands this query to the generated variables adapter so it can read param; withDefaultValues
    // is passed through unchanged.
    GetUserGroupsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  public override fun adapter(): Adapter<Data> = GetUserGroupsQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree rooted at the schema's Query type, taken from
   * GetUserGroupsQuerySelections.__root so it lists the same fields as OPERATION_DOCUMENT.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(GetUserGroupsQuerySelections.__root).build()

  /**
   * userGroups is null whenever the server returns null for that field.
   */
  public data class Data(
    public val userGroups: UserGroups?,
  ) : Query.Data

  public data class UserGroups(
    /**
     * Total number of user groups
     */
    public val totalCount: Int,
    public val userGroups: List<UserGroup>,
  )

  /**
   * Each field mirrors one selection in OPERATION_DOCUMENT; userCount is the only one here that
   * may be null.
   */
  public data class UserGroup(
    public val id: String,
    public val name: String,
    public val colorId: Int,
    public val budgets: List<Budget>,
    public val groupPath: List<String>,
    public val description: String,
    /**
     * Optional count of users in group
     */
    public val userCount: Int?,
  )

  public data class Budget(
    /**
     * Unique identifier for the budget
     */
    public val id: String,
    /**
     * Name of the budget
     */
    public val name: String,
    public val rate: Double,
    /**
     * Flag indicating if the budget has been restored
     */
    public val restored: Boolean,
    /**
     * List of work order IDs reopened under this budget
     */
    public val reopenedWorkOrderIds: List<String>,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "421f65c91caaa77b1ec524191dfce122503459c34197d2f49432bf9f547f4f29"

    /**
     * A getter rebuilds this string on each read; ${'$'} emits a literal dollar so $param reaches
     * the server instead of being Kotlin string interpolation.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query getUserGroups(${'$'}param: UserGroupsConnectionInput!) { userGroups(input: ${'$'}param) { totalCount userGroups { id name colorId budgets { id name rate restored reopenedWorkOrderIds } groupPath description userCount } } }"

    public const val OPERATION_NAME: String = "getUserGroups"

    /**
     * Builds a Data without a network call: the resolver supplies values for fields that block
     * leaves unset, and the result passes through the same response adapter and selections as a
     * real reply.
     */
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): GetUserGroupsQuery.Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block,
        GetUserGroupsQuery_ResponseAdapter.Data, GetUserGroupsQuerySelections.__root, "Query",
        resolver, __CustomScalarAdapters)
  }
}
