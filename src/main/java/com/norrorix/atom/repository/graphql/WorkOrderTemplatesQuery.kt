/*
 * Describes the workOrderTemplates GraphQL query for the Apollo client. It carries the optional
 * connection input, hands variable writing and response parsing to generated adapters, and exposes
 * the query text, name and id. A response is parsed into Data, which holds an optional page of
 * templates: a total count and the list of template records. The companion can also build Data
 * from a fake resolver, so tests get a result without a network call.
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
import com.norrorix.atom.repository.graphql.adapter.WorkOrderTemplatesQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.WorkOrderTemplatesQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.WorkOrderTemplatesQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplatesConnectionInput
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Input is Absent by default, so callers can run the query without it. Optional keeps an absent
 * variable distinct from one explicitly set to null.
 */
data class WorkOrderTemplatesQuery(
  val input: Optional<WorkOrderTemplatesConnectionInput?> = Optional.Absent
) : Query<WorkOrderTemplatesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the generated variables adapter and passes this query, so its input value is
   * written under the variable name the document declares.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean): Unit =
      WorkOrderTemplatesQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
      withDefaultValues)

  override fun adapter(): Adapter<Data> = WorkOrderTemplatesQuery_ResponseAdapter.Data.obj()

  /**
   * The root field has type Query, and its selections mirror the document's selection set. The
   * normalized cache uses this to read and write the result.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  )
    .selections(WorkOrderTemplatesQuerySelections.__root)
    .build()

  data class Data(
    val workOrderTemplates: WorkOrderTemplates?
  ) : Query.Data

  data class WorkOrderTemplates(
    val totalCount: Int,
    val workOrderTemplates: List<WorkOrderTemplate>
  )

  /**
   * Only id and name are non-null here, so every other field may be null in a response.
   */
  data class WorkOrderTemplate(
    val id: String,
    val name: String,
    val schemaId: String?,
    val folderPath: List<String>?,
    val isParent: Boolean?,
    val parentId: String?,
    val type: WorkOrderType?,
    val appointmentsEnabled: Boolean?
  )

  companion object {
    const val OPERATION_ID: String =
        "c9c0f19c6fce345c84ee799616e8a77a1586dcedce9cd9a4d30a3baf445492a5"

    val OPERATION_DOCUMENT: String
      get() =
          "query workOrderTemplates(\$input: WorkOrderTemplatesConnectionInput) { workOrderTemplates(input: \$input) { totalCount workOrderTemplates { id name schemaId folderPath isParent parentId type appointmentsEnabled } } }"

    const val OPERATION_NAME: String = "workOrderTemplates"

    /**
     * Builds Data without a server. Values set in the block are kept, and the resolver fills each
     * remaining selected field.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {}
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      WorkOrderTemplatesQuery_ResponseAdapter.Data,
      WorkOrderTemplatesQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters
    )
  }
}
