/*
 * Represents a single GraphQL query that reads each user's id and the status of their time
 * entries, for the user and time-entry filters it is given. The two constructor inputs are written
 * out as the `$input` and `$timeSheetEntriesInput` variables by the variables adapter. The
 * server's JSON reply is parsed by the response adapter into the nested `Data`, `Users`, `User`
 * and `TimeEntries` classes. The companion object holds the fixed id, text and name of the
 * operation, plus a builder that creates `Data` without calling a server.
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
import com.norrorix.atom.repository.graphql.adapter.GetTimesheetStatusQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetTimesheetStatusQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetTimesheetStatusQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.UsersConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Because this is a data class, two queries with equal inputs are equal.
 */
data class GetTimesheetStatusQuery(
    val input: UsersConnectionInput,
    val timeSheetEntriesInput: TimeEntriesConnectionInput,
) : Query<GetTimesheetStatusQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // `withDefaultValues` is passed through unchanged to the variables adapter.
    GetTimesheetStatusQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * `obj()` wraps the object adapter so that `Data` is read from and written to a JSON object.
   */
  override fun adapter(): Adapter<Data> = GetTimesheetStatusQuery_ResponseAdapter.Data.obj()

  /**
   * The root field named `data` of the `Query` type carries the compiled selection tree that
   * matches `OPERATION_DOCUMENT`.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(GetTimesheetStatusQuerySelections.__root).build()

  /**
   * `users` is nullable, so a null `users` in the reply yields `Data(users = null)`.
   */
  data class Data(
    val users: Users?,
  ) : Query.Data

  data class Users(
    val users: List<User>,
  )

  /**
   * `timeEntries` is nullable; `status` inside it is not.
   */
  data class User(
    val id: String,
    val timeEntries: TimeEntries?,
  )

  data class TimeEntries(
    val status: TimeEntryStatus,
  )

  companion object {
    /**
     * A fixed identifier that `id()` returns as is.
     */
    const val OPERATION_ID: String =
        "ad5c3e489bff6636906b29df80afec6eac792147d25d4425f6692e7d466b3590"

    /**
     * The query or mutation executed by the service.
     */
    val OPERATION_DOCUMENT: String
      get() = "query getTimesheetStatus(${'$'}input: UsersConnectionInput!, ${'$'}timeSheetEntriesInput: TimeEntriesConnectionInput!) { users(input: ${'$'}input) { users { id timeEntries(input: ${'$'}timeSheetEntriesInput) { status } } } }"

    const val OPERATION_NAME: String = "getTimesheetStatus"

    /**
     * The block sets fields through `QueryBuilder`, and the resolver supplies values for fields
     * left unset. The result is shaped by the same response adapter and selections that are used
     * for real replies.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Query,
        block,
        GetTimesheetStatusQuery_ResponseAdapter.Data,
        GetTimesheetStatusQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters
    )
  }
}
