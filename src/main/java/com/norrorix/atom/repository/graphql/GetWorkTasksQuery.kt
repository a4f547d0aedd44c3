/*
 * Describes one GraphQL query that fetches the tasks of a work order by its id, for the Apollo
 * Kotlin client. The client takes the operation text, name and id from the companion constants,
 * writes the id variable through the variables adapter, and parses the response through the
 * response adapter. The parsed result fills the nested Data, WorkOrder, Task, User and UserGroup
 * classes. The companion Data function builds a Data value from a fake resolver instead of a
 * server response.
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
import com.norrorix.atom.repository.graphql.adapter.GetWorkTasksQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetWorkTasksQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetWorkTasksQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The id property is the only variable; it fills the non-null ID argument of the query text, and
 * as a data class, two queries with equal ids are equal.
 */
data class GetWorkTasksQuery(
  val id: String
) : Query<GetWorkTasksQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    GetWorkTasksQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = GetWorkTasksQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the compiled selections at the schema's Query type under the field name data.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.norrorix.atom.repository.graphql.type.Query.type
      )
      .selections(selections = GetWorkTasksQuerySelections.__root)
      .build()


  /**
   * workOrder is nullable, so callers must handle a response with no work order, which differs
   * from one whose tasks list is empty.
   */
  data class Data(
    val workOrder: WorkOrder?
  ) : Query.Data

  data class WorkOrder(
    val tasks: List<Task>
  )

  data class Task(
    val id: String,
    val name: String,
    val originalName: String?,
    val dueDate: Long?,
    val isCompleted: Boolean,
    val completedBy: String?,
    val completedByName: String,
    val completionDate: Long?,
    val users: List<User>,
    val userGroups: List<UserGroup>
  )

  data class User(
    val id: String,
    val firstName: String,
    val lastName: String,
    val photoUrl: String,
    val status: TaskUserStatus
  )

  data class UserGroup(
    val userGroupId: String,
    val name: String,
    val colorId: Int
  )

  companion object {
    const val OPERATION_ID: String = "ff6a98170f1843ce9b13acacbcfb2c8607de4d402f51c49085a7a13ce96b0cd2"

    /**
     * The ${'$'} form puts literal dollar signs into the text for the variable references; the
     * fields listed here must match the properties of Task, User and UserGroup.
     */
    val OPERATION_DOCUMENT: String
      get() = "query getWorkTasks(${'$'}id: ID!) { workOrder(id: ${'$'}id) { tasks { id name originalName dueDate isCompleted completedBy completedByName completionDate users { id firstName lastName photoUrl status } userGroups { userGroupId name colorId } } } }"

    const val OPERATION_NAME: String = "getWorkTasks"

    /**
     * With both defaults, Data() alone gives a fully faked result, with values from a resolver
     * over __Schema.all and an empty builder block.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
        block: QueryBuilder.() -> Unit = {}): Data {
      return buildData(
          com.norrorix.atom.repository.graphql.type.Query,
          block,
          GetWorkTasksQuery_ResponseAdapter.Data,
          GetWorkTasksQuerySelections.__root,
          "Query",
          resolver,
          __CustomScalarAdapters
      )
    }
  }
}
