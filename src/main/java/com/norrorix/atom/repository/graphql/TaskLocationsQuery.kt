/*
 * Defines one GraphQL query that fetches task locations, with a total count, for a given
 * connection input, and links it to the Apollo runtime. The instance carries only the input
 * variable. serializeVariables writes that variable into the request. adapter() and rootField()
 * tell Apollo how to read the JSON reply into the nested Data, TaskLocations, TaskLocation and
 * Data1 classes. The companion holds the operation text, name and id, plus a builder for fake
 * Data.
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
import com.norrorix.atom.repository.graphql.adapter.TaskLocationsQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskLocationsQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskLocationsQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.TaskLocationsConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskLocationsQuery(
  val input: TaskLocationsConnectionInput
) : Query<TaskLocationsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writing the variables is left entirely to the variables adapter, which reads input from this
    // instance.
    TaskLocationsQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the field adapter so it reads and writes a whole JSON object rather than bare
   * fields.
   */
  override fun adapter(): Adapter<Data> = TaskLocationsQuery_ResponseAdapter.Data.obj()

  /**
   * The root selections come from the selections object, so they should list the same fields as
   * OPERATION_DOCUMENT or parsed and fake data will disagree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  )
  .selections(TaskLocationsQuerySelections.__root)
  .build()

  data class Data(
    val taskLocations: TaskLocations
  ) : Query.Data

  data class TaskLocations(
    val totalCount: Int,
    val taskLocations: List<TaskLocation>
  )

  /**
   * geometry and value are typed Any, so callers must check their runtime type before use.
   */
  data class TaskLocation(
    val id: String,
    val workOrderId: String,
    val taskId: String,
    val name: String,
    val geometry: Any,
    val createdDate: Long?,
    val createdBy: String?,
    val updatedDate: Long?,
    val updatedBy: String?,
    val data: List<Data1>?
  )

  /**
   * Named Data1 because a second nested class called Data would clash with the response root.
   */
  data class Data1(
    val title: String?,
    val dataType: TaskLocationDataType?,
    val enumeration: List<String>?,
    val value: Any?
  )

  companion object {
    const val OPERATION_ID: String =
        "9a540b96e123daf266e9f78c63902b78337d517d7900468139f615a4041a4ece"

    /**
     * Minified query document sent to the server.
     */
    val OPERATION_DOCUMENT: String
      get() = "query TaskLocations(${'$'}input: TaskLocationsConnectionInput!) { taskLocations(input: ${'$'}input) { totalCount taskLocations { id workOrderId taskId name geometry createdDate createdBy updatedDate updatedBy data { title dataType enumeration value } } } }"

    const val OPERATION_NAME: String = "TaskLocations"

    /**
     * Fields not set in block are filled by resolver, which by default draws plausible values from
     * the whole schema.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> kotlin.Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block,
        TaskLocationsQuery_ResponseAdapter.Data, TaskLocationsQuerySelections.__root, "Query",
        resolver, __CustomScalarAdapters)
  }
}
