/*
 * Defines a GraphQL query that fetches one user by ID, with an optional input, and the typed model
 * its response is read into. The Apollo client takes the query text, name and ID from the
 * companion constants. It writes the variables through GetUserQuery_VariablesAdapter and parses
 * the response JSON into Data through GetUserQuery_ResponseAdapter. The companion's Data function
 * builds fake responses from the schema, for example in tests, without a server.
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
import com.norrorix.atom.repository.graphql.adapter.GetUserQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetUserQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetUserQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.UserInput
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The input defaults to Optional.Absent, which is distinct from a present null, so callers can
 * leave the input variable unset.
 */
data class GetUserQuery(
  val id: String,
  val input: Optional<UserInput> = Optional.Absent,
) : Query<GetUserQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The variables adapter does the actual writing; withDefaultValues is passed through
    // unchanged.
    GetUserQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so that it reads a JSON object; a null user in the response
   * becomes a Data whose user is null.
   */
  public override fun adapter(): Adapter<Data> = GetUserQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data", has the Query type and carries the selection tree, so Apollo
   * can walk the response, for example for its normalized cache.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
    )
      .selections(GetUserQuerySelections.__root)
      .build()

  public data class Data(
    public val user: User?,
  ): Query.Data

  /**
   * The properties match the user selection in OPERATION_DOCUMENT; only level, rate and
   * defaultUserGroup are nullable.
   */
  public data class User(
    public val id: String,
    public val firstName: String,
    public val lastName: String,
    public val photoUrl: String,
    public val role: UserRole,
    public val email: String,
    public val level: Int?,
    public val title: String,
    public val isActive: Boolean,
    public val isVerified: Boolean,
    public val baseLocation: String,
    public val department: String,
    public val employeeId: String,
    public val location: Any,
    public val rate: Double?,
    public val budgets: List<Budget>,
    public val userGroups: List<UserGroup>,
    public val defaultUserGroup: DefaultUserGroup?,
  )

  public data class Budget(
    public val id: String,
    public val name: String,
    public val rate: Double,
    public val groupPath: List<String>,
    public val isEditable: Boolean,
    public val restored: Boolean,
    public val reopenedWorkOrderIds: List<String>,
  )

  public data class UserGroup(
    public val id: String,
    public val name: String,
    public val groupPath: List<String>,
    public val colorId: Int,
    public val budgets: List<Budget1>,
  )

  /**
   * This is a separate class from Budget because budgets under userGroups select fewer fields,
   * with no groupPath or isEditable.
   */
  public data class Budget1(
    public val id: String,
    public val name: String,
    public val rate: Double,
    public val restored: Boolean,
    public val reopenedWorkOrderIds: List<String>,
  )

  public data class DefaultUserGroup(
    public val id: String,
    public val name: String,
  )

  public companion object {
    /**
     * id() returns this value to identify the operation, for example for persisted queries.
     */
    public const val OPERATION_ID: String =
        "9d554cd7f37a86a0e7b1bb3fdd43da9d8a5aac29be401744207e0ef17b4af30a"

    /**
     * The getter rebuilds the string on each access; each ${'$'} puts a literal dollar sign before
     * a variable name.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query GetUser(${'$'}id: ID!, ${'$'}input: UserInput) { user(id: ${'$'}id, input: ${'$'}input) { id firstName lastName photoUrl role email level title isActive isVerified baseLocation department employeeId location rate budgets { id name rate groupPath isEditable restored reopenedWorkOrderIds } userGroups { id name groupPath colorId budgets { id name rate restored reopenedWorkOrderIds } } defaultUserGroup { id name } } }"

    public const val OPERATION_NAME: String = "GetUser"

    /**
     * Builds Data from the schema-wide fake resolver, and block can set chosen fields; the result
     * of buildData is cast to Data.
     */
    public fun Data(resolver: FakeResolver =
        DefaultFakeResolver(__Schema.all),
         block: QueryBuilder.() -> Unit = {}): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Query,
        block,
        GetUserQuery_ResponseAdapter.Data,
        GetUserQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters
      ) as Data
  }
}
