/*
 * Describes one GraphQL read of a task, looked up by its own id and a work order id, in the form
 * the Apollo Kotlin runtime expects. The runtime takes the document, name and id from this class
 * and writes the two constructor values as variables. It then parses the reply through the
 * response adapter into Data, Task and User. rootField and the companion Data function use the
 * same selection tree, so built test data has the same shape as a parsed reply.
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
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskQuery(
  val id: String,
  val workOrderId: String,
) : Query<TaskQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Passes this instance to the generated variables adapter, which writes the values behind the
   * document's $id and $workOrderId variables.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) = com.norrorix.atom.repository.graphql.adapter.TaskQuery_VariablesAdapter.serializeVariables(writer,
      this, customScalarAdapters, withDefaultValues)

  override fun adapter(): Adapter<Data> =
      com.norrorix.atom.repository.graphql.adapter.TaskQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the selection tree at a field named data of the schema Query type, matching the top
   * level of a GraphQL response.
   */
  override fun rootField(): CompiledField {
    val builder = CompiledField.Builder("data",
        com.norrorix.atom.repository.graphql.type.Query.type)
    return builder
        .selections(com.norrorix.atom.repository.graphql.selections.TaskQuerySelections.__root)
        .build()
  }

  /**
   * task is null whenever the server returns null for it, so callers must handle a missing task.
   */
  data class Data(
    val task: Task?,
  ) : Query.Data

  data class Task(
    val id: String,
    val name: String,
    val originalName: String?,
    val users: List<User>,
  )

  data class User(
    val id: String,
    val workTime: Long,
    val actualCost: Double,
  )

  companion object {
    const val OPERATION_ID: String =
        "b37e8694b0da21df96c0b436ae4b7b224f0d3f49386991c63dcddb2d422c167b"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * query task($id: ID!, $workOrderId: ID!) {
     *   task(id: $id, workOrderID: $workOrderId) {
     *     id
     *     name
     *     originalName
     *     users {
     *       id
     *       workTime
     *       actualCost
     *     }
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String =
        "query task(${'$'}id: ID!, ${'$'}workOrderId: ID!) { task(id: ${'$'}id, workOrderID: ${'$'}workOrderId) { id name originalName users { id workTime actualCost } } }"

    const val OPERATION_NAME: String = "task"

    /**
     * Builds a Data value without a server. Fields set in block are kept, the resolver fills the
     * rest from the schema, and the result passes through the same response adapter and root
     * selections as a real reply, with Query as the root type name.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: QueryBuilder.() -> Unit = { }) = buildData<TaskQuery.Data, QueryBuilder>(
        com.norrorix.atom.repository.graphql.type.Query.Companion,
        block,
        com.norrorix.atom.repository.graphql.adapter.TaskQuery_ResponseAdapter.Data,
        com.norrorix.atom.repository.graphql.selections.TaskQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters
    )
  }
}
