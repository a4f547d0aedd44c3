/*
 * Describes one GraphQL query that takes a single `UserGroupsTreeConnectionInput` and returns the
 * id, name and user groups of one user group tree. The Apollo client reads the id, document text
 * and name to send the operation, then serializes `param` through the variables adapter. It parses
 * the reply through the response adapter into `Data`. The companion holds the fixed operation
 * strings and a builder for fake `Data` values.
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
import com.norrorix.atom.repository.graphql.adapter.GetUserGroupTreeQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetUserGroupTreeQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetUserGroupTreeQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.UserGroupsTreeConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class GetUserGroupTreeQuery(
  val param: UserGroupsTreeConnectionInput,
) : Query<GetUserGroupTreeQuery.Data> {
  /**
   * Returns a fixed hash string; Apollo can send it in place of the full document when persisted
   * queries are in use.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Writes `param` into the JSON variables object, passing `withDefaultValues` through
    // unchanged.
    GetUserGroupTreeQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * The `false` argument asks for an object adapter that reads fields as they stream, without
   * buffering the JSON first.
   */
  override fun adapter(): Adapter<Data> = GetUserGroupTreeQuery_ResponseAdapter.Data.obj(false)

  /**
   * Root field "data" of type `Query` with this operation's selections, used when walking the
   * response, for example by a normalized cache.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(GetUserGroupTreeQuerySelections.__root).build()

  /**
   * `userGroupsTree` is nullable, so a null from the server yields `Data(null)` rather than a
   * parse failure.
   */
  data class Data(
    val userGroupsTree: UserGroupsTree?,
  ) : Query.Data

  /**
   * `userGroups` is requested without subfields, so its elements stay untyped `Any?` values.
   */
  data class UserGroupsTree(
    val id: String,
    val name: String,
    val userGroups: List<Any?>,
  )

  companion object {
    const val OPERATION_ID: String =
        "5f26fa428f8833e2eb8f08d4cf0392ef34178ad84fa5453bb9d8ae337f44b51b"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * query getUserGroupTree($param: UserGroupsTreeConnectionInput!) {
     *   userGroupsTree(input: $param) {
     *     id
     *     name
     *     userGroups
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "query getUserGroupTree(${'$'}param: UserGroupsTreeConnectionInput!) { userGroupsTree(input: ${'$'}param) { id name userGroups } }"

    const val OPERATION_NAME: String = "getUserGroupTree"

    /**
     * Builds `Data` from the block's fields and fills any unset ones from `resolver`, which by
     * default invents values from the schema.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
        block: QueryBuilder.() -> Unit = {}): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Query.Companion, block,
        GetUserGroupTreeQuery_ResponseAdapter.Data, GetUserGroupTreeQuerySelections.__root,
        "Query", resolver, __CustomScalarAdapters)
  }
}
