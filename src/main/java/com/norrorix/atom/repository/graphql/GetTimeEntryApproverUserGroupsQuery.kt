/*
 * Describes one GraphQL query that fetches a user's time-entry approver groups and approver info
 * for the given id and input, in the Apollo Kotlin operation form. Apollo calls serializeVariables
 * to write the two constructor values as JSON variables. It sends the document or its id, then
 * decodes the response through adapter() into the nested Data, User and group classes. The
 * companion's Data builder makes fake responses from the schema for tests without a server.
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
import com.norrorix.atom.repository.graphql.adapter.GetTimeEntryApproverUserGroupsQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetTimeEntryApproverUserGroupsQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetTimeEntryApproverUserGroupsQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.UserInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The id and input properties are the $id and $input variables of the document; both are required,
 * matching ID! and UserInput!.
 */
data class GetTimeEntryApproverUserGroupsQuery(
  val id: String,
  val input: UserInput,
) : Query<GetTimeEntryApproverUserGroupsQuery.Data> {
  /**
   * Apollo can send this identifier in place of the full document text when persisted queries are
   * in use.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    // The variables adapter reads id and input from this instance; withDefaultValues decides
    // whether variables left at their defaults are still written.
    GetTimeEntryApproverUserGroupsQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() makes the Data adapter read and write a JSON object rather than bare fields.
   */
  override fun adapter(): Adapter<Data> = GetTimeEntryApproverUserGroupsQuery_ResponseAdapter.Data.obj()

  /**
   * The root field ties the Query schema type to this operation's selection tree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  )
  .selections(GetTimeEntryApproverUserGroupsQuerySelections.__root)
  .build()

  /**
   * The user is null when the response holds null for user.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val timeEntryApproverUserGroups: List<TimeEntryApproverUserGroup>,
    val timeEntryApproverInfo: List<TimeEntryApproverInfo>?,
  )

  data class TimeEntryApproverUserGroup(
    val id: String,
    val name: String,
    val colorId: Int,
    val groupPath: List<String>,
    val timeEntryApprovers: List<TimeEntryApprover>,
  )

  data class TimeEntryApprover(
    val id: String,
  )

  data class TimeEntryApproverInfo(
    val id: String,
    val name: String,
    val groupPath: List<String>,
    val colorId: Int,
    val actions: List<String>,
  )

  companion object {
    const val OPERATION_ID: String =
        "2b9db66a8b66e05b21529d40a5e28cf5ca8213c7d1f65d3836fec14debc15e19"

    const val OPERATION_NAME: String = "getTimeEntryApproverUserGroups"

    val OPERATION_DOCUMENT: String
      get() =
          "query getTimeEntryApproverUserGroups(\$id: ID!, \$input: UserInput!) { user(id: \$id, input: \$input) { timeEntryApproverUserGroups { id name colorId groupPath timeEntryApprovers { id } } timeEntryApproverInfo { id name groupPath colorId actions } } }"

    /**
     * The block sets chosen fields, and the resolver fills every other selected field with fake
     * values.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): GetTimeEntryApproverUserGroupsQuery.Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      GetTimeEntryApproverUserGroupsQuery_ResponseAdapter.Data,
      GetTimeEntryApproverUserGroupsQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters,
    )
  }
}
