/*
 * Describes a GraphQL query that fetches users with a total count, each user's profile fields and
 * budgets, and their groups with the groups' own budgets. The single UsersConnectionInput is
 * written out as the $input variable by serializeVariables. The response adapter parses the JSON
 * reply into the nested Data, Users, User, Budget, UserGroup and Budget1 classes. The companion's
 * Data builder uses the same selections and adapter to assemble test responses from a fake
 * resolver.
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
import com.norrorix.atom.repository.graphql.adapter.GetUsersQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetUsersQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetUsersQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.UsersConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Because this is a data class, two queries with equal inputs compare equal.
 */
data class GetUsersQuery(
  val input: UsersConnectionInput,
) : Query<GetUsersQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // withDefaultValues is passed through unchanged.
    GetUsersQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so that it reads a JSON object.
   */
  override fun adapter(): Adapter<Data> = GetUsersQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed as the schema's Query type, and its selections mirror
   * the fields in the document text.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
    )
    .selections(GetUsersQuerySelections.__root)
    .build()

  /**
   * users is nullable, so a reply whose users field is null still parses into a Data.
   */
  data class Data(
    val users: Users?,
  ) : Query.Data

  /**
   * Entries in users may be null, and totalCount is read from the reply rather than taken from the
   * list size.
   */
  data class Users(
    val totalCount: Int,
    val users: List<User?>,
  )

  data class User(
    val id: String,
    val firstName: String,
    val lastName: String,
    val photoUrl: String,
    val role: UserRole,
    val email: String,
    val level: Int?,
    val title: String,
    val isActive: Boolean,
    val isVerified: Boolean,
    val baseLocation: String,
    val department: String,
    val employeeId: String,
    val location: Any,
    val budgets: List<Budget?>,
    val userGroups: List<UserGroup>,
  )

  data class Budget(
    val id: String,
    val rate: Double,
    val name: String,
    val restored: Boolean,
  )

  data class UserGroup(
    val id: String,
    val name: String,
    val colorId: Int,
    val groupPath: List<String>,
    val budgets: List<Budget1?>,
  )

  /**
   * Budget1 has the same fields as Budget but is a separate class, so equal values of the two
   * never compare equal.
   */
  data class Budget1(
    val id: String,
    val rate: Double,
    val name: String,
    val restored: Boolean,
  )

  companion object {
    const val OPERATION_ID: String =
        "91e33be3085faa8ff3fe796929cba494c8903271c50ad094c3fbc971769f64d5"

    /**
     * The getter rebuilds the string on each access, and ${'$'} puts a literal dollar sign before
     * input.
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetUsers(${'$'}input: UsersConnectionInput!) { users(input: ${'$'}input) { totalCount users { id firstName lastName photoUrl role email level title isActive isVerified baseLocation department employeeId location budgets { id rate name restored } userGroups { id name colorId groupPath budgets { id rate name restored } } } } }"

    const val OPERATION_NAME: String = "GetUsers"

    /**
     * The builder takes values set in block and lets the resolver fill every other field, so
     * Data() with the defaults gives a fully fake response.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      GetUsersQuery_ResponseAdapter.Data,
      GetUsersQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters,
    )
  }
}
