/*
 * Defines an Apollo query that takes no variables and fetches every ArcGIS layer's id, name, link,
 * colorId and iconType. Apollo reads the id, document and name from the companion constants to
 * send the operation. It then parses the JSON response through the generated response adapter and
 * the root selections into Data. The companion's Data function builds schema-based fake responses.
 * The query holds no state.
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
import com.norrorix.atom.repository.graphql.adapter.GetArcgisLayerQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetArcgisLayerQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

class GetArcgisLayerQuery : Query<GetArcgisLayerQuery.Data> {

  /**
   * The query has no properties or variables, so any two instances stand for the same request;
   * equality compares class alone, and hashCode below agrees with it.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = GetArcgisLayerQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
    CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
    )
    .selections(GetArcgisLayerQuerySelections.__root)
    .build()

  /**
   * This is left empty because the operation declares no variables, so nothing is written to the
   * variables JSON.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit {
  }

  companion object {
    /**
     * id() returns this, and it identifies this exact document text, so the two must be changed
     * together.
     */
    const val OPERATION_ID: String = "a11db5dbae548a13991dc63969c32a881a9d418c7b487633c5efe64548314bd9"

    val OPERATION_DOCUMENT: String
      get() =
        "query getArcgisLayer { arcgisLayers { id name link colorId iconType } }"

    const val OPERATION_NAME: String = "getArcgisLayer"

    /**
     * This is a function in the companion, not the data class constructor. It builds a Data from
     * the builder block and fills any field the block leaves unset with a value from the resolver,
     * which by default draws on the whole schema.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block,
        GetArcgisLayerQuery_ResponseAdapter.Data, GetArcgisLayerQuerySelections.__root, "Query",
        resolver, __CustomScalarAdapters)
  }

  /**
   * The list is non-null, so the response adapter expects the arcgisLayers field to be present.
   */
  data class Data(
    val arcgisLayers: List<ArcgisLayer>,
  ) : Query.Data

  data class ArcgisLayer(
    val id: String,
    val name: String,
    val link: String,
    val colorId: Int,
    val iconType: String,
  )
}
