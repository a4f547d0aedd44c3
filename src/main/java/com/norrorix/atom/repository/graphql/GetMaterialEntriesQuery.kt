/*
 * Describes a GraphQL query that fetches material entries for one MaterialEntriesConnectionInput
 * and maps the JSON reply into the nested data classes below. The Apollo runtime calls id, name
 * and document to identify and send the operation. It calls serializeVariables to write the input
 * and adapter to parse the reply into Data. rootField ties that reply shape to the selection set,
 * while the companion's Data function builds an instance from a fake resolver.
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
import com.norrorix.atom.repository.graphql.adapter.GetMaterialEntriesQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetMaterialEntriesQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetMaterialEntriesQuerySelections
import com.norrorix.atom.repository.graphql.type.MaterialEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class GetMaterialEntriesQuery(
  val input: MaterialEntriesConnectionInput,
) : Query<GetMaterialEntriesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this whole query to the variables adapter so it can read input; withDefaultValues
    // decides whether variables with defaults are written.
    GetMaterialEntriesQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so the data field is read and written as a JSON object.
   */
  override fun adapter(): Adapter<Data> = GetMaterialEntriesQuery_ResponseAdapter.Data.obj()

  /**
   * Names the root field "data" on the schema's Query type and attaches the selections, so the
   * runtime can walk the reply field by field.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(GetMaterialEntriesQuerySelections.__root).build()

  data class Data(
    val materialEntries: MaterialEntries,
  ) : Query.Data

  data class MaterialEntries(
    val totalCount: Int,
    val materialEntries: List<MaterialEntry>,
  )

  /**
   * id, workOrderId, taskId, assetId, createdBy and createdDate are non-null, so a reply missing
   * any of them fails to parse; every other field may be null.
   */
  data class MaterialEntry(
    val id: String,
    val workOrderId: String,
    val taskId: String,
    val assetId: String,
    val userId: String?,
    val user: User?,
    val date: Long?,
    val amount: Double?,
    val startReading: Double?,
    val endReading: Double?,
    val createdBy: CreatedBy,
    val updatedBy: UpdatedBy?,
    val createdDate: Long,
    val updatedDate: Long?,
  )

  data class User(
    val firstName: String,
    val lastName: String,
  )

  data class CreatedBy(
    val firstName: String,
    val lastName: String,
  )

  data class UpdatedBy(
    val firstName: String,
    val lastName: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "6ca4a9c48111a7d1ec74a2c1e9ef9f09274ea784d1de8388f2192e6a6030d381"

    const val OPERATION_NAME: String = "getMaterialEntries"

    /**
     * This is a getter, not a const, because it interpolates OPERATION_NAME, and the escaped
     * dollar signs keep $input as a GraphQL variable. Its selection set must match the data
     * classes field for field.
     */
    val OPERATION_DOCUMENT: String
      get() = "query $OPERATION_NAME(\$input: MaterialEntriesConnectionInput!) { materialEntries(input: \$input) { totalCount materialEntries { id workOrderId taskId assetId userId user { firstName lastName } date amount startReading endReading createdBy { firstName lastName } updatedBy { firstName lastName } createdDate updatedDate } } }"

    /**
     * Shares the Data name so callers can write Data { ... }; block sets chosen fields through
     * QueryBuilder and the resolver supplies the rest.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Query,
        block,
        GetMaterialEntriesQuery_ResponseAdapter.Data,
        GetMaterialEntriesQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters
    )
  }
}
