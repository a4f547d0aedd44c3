/*
 * Describes the TaskBoundingBox GraphQL query, which sends one TaskBoundingBoxInput variable and
 * receives four coordinates. The Apollo runtime builds the request from id, document and name, and
 * serializeVariables writes `input`. adapter() parses the reply into Data, which holds a nullable
 * TaskBoundingBox. rootField gives the selection tree rooted at the Query type. The companion's
 * Data function fills the same shape from a FakeResolver.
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
import com.norrorix.atom.repository.graphql.adapter.TaskBoundingBoxQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskBoundingBoxQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskBoundingBoxQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.TaskBoundingBoxInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Equality and hashing depend only on `input`.
 */
data class TaskBoundingBoxQuery(val input: TaskBoundingBoxInput) : Query<TaskBoundingBoxQuery.Data> {

  override fun id() = OPERATION_ID

  override fun document() = OPERATION_DOCUMENT

  override fun name() = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) = TaskBoundingBoxQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)

  /**
   * obj() lifts the object adapter so it reads the JSON object under "data" into Data.
   */
  override fun adapter(): Adapter<Data> = TaskBoundingBoxQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  )
    .selections(TaskBoundingBoxQuerySelections.__root)
    .build()

  /**
   * The field is nullable, so callers must handle a null box even when the request succeeds.
   */
  data class Data(
    val taskBoundingBox: TaskBoundingBox?
  ) : Query.Data

  /**
   * Fields map one-to-one to `xMin xMax yMin yMax` in the document. Each value is a non-null
   * Double, so a present box always carries all four values.
   */
  data class TaskBoundingBox(
    val xMin: Double,
    val xMax: Double,
    val yMin: Double,
    val yMax: Double
  )

  companion object {
    const val OPERATION_ID: String = "213591afec01d2c023d7e09dc7440f71bdb80f6b3ee56371c94d98a60fe34efd"
    const val OPERATION_NAME: String = "TaskBoundingBox"
    val OPERATION_DOCUMENT: String
      get() = "query TaskBoundingBox(${'$'}input: TaskBoundingBoxInput!) { taskBoundingBox(input: ${'$'}input) { xMin xMax yMin yMax } }"

    /**
     * The resolver defaults to DefaultFakeResolver over the whole schema. buildData fills any
     * field not set in `block` from that resolver and types the root as "Query".
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {}
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      TaskBoundingBoxQuery_ResponseAdapter.Data,
      TaskBoundingBoxQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters
    )
  }
}
