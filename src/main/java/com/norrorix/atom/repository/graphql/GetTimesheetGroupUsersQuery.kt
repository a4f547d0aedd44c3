/*
 * Defines one GraphQL query that fetches a page of users, each with a summary of their time
 * entries, for the Apollo Kotlin runtime. The two constructor values are written out as variables
 * by serializeVariables. The server's JSON reply is parsed into the nested Data, Users, User and
 * TimeEntries classes. The companion Data function builds sample replies from the same selection
 * set.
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
import com.norrorix.atom.repository.graphql.adapter.GetTimesheetGroupUsersQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetTimesheetGroupUsersQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetTimesheetGroupUsersQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.UsersConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters
import java.io.IOException

data class GetTimesheetGroupUsersQuery(
  val `input`: UsersConnectionInput,
  val timeSheetEntriesInput: TimeEntriesConnectionInput,
) : Query<GetTimesheetGroupUsersQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // All variable writing is handed to the variables adapter, and withDefaultValues is passed
    // through unchanged.
    GetTimesheetGroupUsersQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the field-by-field adapter so it also handles the enclosing JSON object.
   */
  override fun adapter(): Adapter<Data> = GetTimesheetGroupUsersQuery_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" and typed as the schema's Query type, matching the top-level key of a
   * GraphQL reply; its selections must match OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.norrorix.atom.repository.graphql.type.Query.type
      )
        .selections(GetTimesheetGroupUsersQuerySelections.__root)
        .build()

  /**
   * users is nullable, so a reply with users set to null still parses and callers must handle it.
   */
  data class Data(
    val users: Users?,
  ) : Query.Data

  data class Users(
    val totalCount: Int,
    val users: List<User>,
  )

  /**
   * timeEntries may be null for any single user even when the list is present.
   */
  data class User(
    val id: String,
    val lastName: String,
    val firstName: String,
    val photoUrl: String,
    val timeEntries: TimeEntries?,
  )

  data class TimeEntries(
    val totalCount: Int,
    val totalDuration: Long,
    val totalOpenWorkOrders: Int,
    val status: TimeEntryStatus,
  )

  companion object {
    const val OPERATION_ID: String =
        "e15ab703fcede85a4ab4198991352c843973f9e0013e326b4c9c7504870f13f7"

    /**
     * ${'$'} emits a literal dollar sign. The single timeSheetEntriesInput applies to every user's
     * timeEntries field.
     */
    val OPERATION_DOCUMENT: String
      get() = "query getTimesheetGroupUsers(${'$'}input: UsersConnectionInput!, ${'$'}timeSheetEntriesInput: TimeEntriesConnectionInput!) { users(input: ${'$'}input) { totalCount users { id lastName firstName photoUrl timeEntries(input: ${'$'}timeSheetEntriesInput) { totalCount totalDuration totalOpenWorkOrders status } } } }"

    const val OPERATION_NAME: String = "getTimesheetGroupUsers"

    /**
     * Builds a Data without a server: the block sets chosen fields, and the resolver fills every
     * other selected field.
     */
    @Throws(IOException::class)
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block,
        GetTimesheetGroupUsersQuery_ResponseAdapter.Data,
        GetTimesheetGroupUsersQuerySelections.__root, "Query", resolver, __CustomScalarAdapters)
  }
}
