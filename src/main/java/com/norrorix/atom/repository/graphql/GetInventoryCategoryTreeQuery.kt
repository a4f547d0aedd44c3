/*
 * Defines an Apollo query that fetches one inventory category tree node, selected by an
 * InventoryCategoryTreeInput variable. The input is written into the request by the variables
 * adapter. The response is parsed by the response adapter and root selections into Data, whose
 * tree may be null. The companion holds the operation id, document and name, plus a Data function
 * that builds fake responses from the schema.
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
import com.norrorix.atom.repository.graphql.adapter.GetInventoryCategoryTreeQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetInventoryCategoryTreeQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetInventoryCategoryTreeQuerySelections
import com.norrorix.atom.repository.graphql.type.InventoryCategoryTreeInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * As a data class, two queries with equal input are equal and hash alike.
 */
data class GetInventoryCategoryTreeQuery(
  val `input`: InventoryCategoryTreeInput,
) : Query<GetInventoryCategoryTreeQuery.Data> {

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // This delegates to the generated adapter, which writes the input variable and passes
    // withDefaultValues through.
    GetInventoryCategoryTreeQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> =
      GetInventoryCategoryTreeQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
    CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
    )
    .selections(GetInventoryCategoryTreeQuerySelections.__root)
    .build()

  companion object {
    const val OPERATION_ID: String = "d6d7ebaf95dbb9f7b1e97fdbaef2c44f006c67e1da5d3058895fd63b313de318"

    // The ${'$'} sequences keep a literal dollar sign, so the sent document reads $input rather
    // than interpolating a Kotlin variable.
    val OPERATION_DOCUMENT: String
      get() =
        "query getInventoryCategoryTree(${'$'}input: InventoryCategoryTreeInput!) { inventoryCategoryTree(input: ${'$'}input) { id name schemaId assetType colorId hasAssets hasAssetChanges categories assets } }"

    const val OPERATION_NAME: String = "getInventoryCategoryTree"

    // This builds a Data from the builder block and fills unset fields through the resolver, which
    // by default fakes values from the schema.
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block,
        GetInventoryCategoryTreeQuery_ResponseAdapter.Data,
        GetInventoryCategoryTreeQuerySelections.__root, "Query", resolver, __CustomScalarAdapters)
  }

  /**
   * This is nullable, so a null inventoryCategoryTree in the response parses without error and
   * callers must handle it.
   */
  data class Data(
    val inventoryCategoryTree: InventoryCategoryTree?,
  ) : Query.Data

  /**
   * The document selects categories and assets without sub-fields, so their elements arrive
   * untyped as Any? and callers must cast them.
   */
  data class InventoryCategoryTree(
    val id: String,
    val name: String,
    val schemaId: String?,
    val assetType: String?,
    val colorId: Int?,
    val hasAssets: Boolean,
    val hasAssetChanges: Boolean,
    val categories: List<Any?>,
    val assets: List<Any?>,
  )
}
