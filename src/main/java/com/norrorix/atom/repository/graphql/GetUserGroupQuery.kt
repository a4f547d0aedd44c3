/*
 * Describes the getUserGroup GraphQL query and the typed result it returns. The query object
 * supplies its id, name and document text, and passes variable writing and response parsing to
 * generated adapters. A parsed response becomes a Data holding an optional UserGroup with its
 * Budget list. The companion's Data function builds a sample Data through a FakeResolver, without
 * a server.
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
import com.norrorix.atom.repository.graphql.adapter.GetUserGroupQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetUserGroupQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetUserGroupQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.UserGroupInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters
import java.io.IOException

/**
 * The input defaults to Optional.Absent, which Apollo keeps apart from an explicit null value.
 */
data class GetUserGroupQuery(
    val id: String,
    val input: Optional<UserGroupInput> = Optional.Absent
) : Query<GetUserGroupQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    // Passes this query to the adapter, so the adapter reads id and input from it.
    GetUserGroupQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the generated response adapter so that it reads a JSON object.
   */
  override fun adapter(): Adapter<Data> = GetUserGroupQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root "data" field on the schema's Query type, using the generated selection tree
   * for this operation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(GetUserGroupQuerySelections.__root).build()

  /**
   * userGroup is nullable, so a response with a null userGroup still parses.
   */
  data class Data(
    val userGroup: UserGroup?
  ) : Query.Data

  /**
   * The fields here match the selection set in OPERATION_DOCUMENT, one field for each selected
   * name.
   */
  data class UserGroup(
    val id: String,
    val name: String,
    val groupPath: List<String>,
    val colorId: Int,
    val description: String,
    val budgets: List<Budget>
  )

  data class Budget(
    val id: String,
    val name: String,
    val rate: Double,
    val restored: Boolean,
    val reopenedWorkOrderIds: List<String>
  )

  companion object {
    const val OPERATION_ID: String = "4235c269d777cb4c1f828ca3c543bae72fea05b527b3789de82fe1e2779a7e8f"
    const val OPERATION_NAME: String = "getUserGroup"

    /**
     * In the document, $id is required (ID!) and $input is nullable, which matches the query's
     * constructor parameters.
     */
    val OPERATION_DOCUMENT: String
      get() = "query getUserGroup(\$id: ID!, \$input: UserGroupInput) { userGroup(id: \$id, input: \$input) { id name groupPath colorId description budgets { id name rate restored reopenedWorkOrderIds } } }"

    /**
     * Shares its name with the Data class, so test code can call it like a constructor; the block
     * sets fields, and the resolver fills in any field the block leaves unset.
     */
    @Throws(IOException::class)
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {}
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block,
        GetUserGroupQuery_ResponseAdapter.Data, GetUserGroupQuerySelections.__root, "Query", resolver,
        __CustomScalarAdapters)
  }
}
