/*
 * Describes a GraphQL query that fetches every KML layer with its id, name, marker, URL, polling
 * interval, info-window flag, extended data entries and client. Apollo sends it using id(),
 * document() and name(), then parses the JSON reply through adapter() into Data, a list of
 * KmlLayer each holding ExtendedDatum entries. The companion's Data builder makes fake responses
 * of that shape without a server.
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
import com.norrorix.atom.repository.graphql.adapter.GetKmlLayerQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetKmlLayerQuerySelections
import com.norrorix.atom.repository.graphql.type.ClientType
import com.norrorix.atom.repository.graphql.type.KmlExtendedDataType
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

class GetKmlLayerQuery() : Query<GetKmlLayerQuery.Data> {
  companion object {
    const val OPERATION_ID: String =
        "b2807ee5f3d7145323a079af0fd0c49b34b551cca806edc6aa6001a64351b538"

    val OPERATION_DOCUMENT: String
      get() = "query getKmlLayer { kmlLayers { id name markerId url pollingInterval suppressInfoWindows extendedData { type key name } client } }"

    const val OPERATION_NAME: String = "getKmlLayer"

    /**
     * Builds a Data from fake values: the resolver fills in each field from the schema unless
     * block sets it on the QueryBuilder, and the result passes through the same response adapter
     * and selections used for real replies.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {}
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block, GetKmlLayerQuery_ResponseAdapter.Data,
        GetKmlLayerQuerySelections.__root,
        "Query", resolver, __CustomScalarAdapters)
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = GetKmlLayerQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
    ).selections(GetKmlLayerQuerySelections.__root).build()

  /**
   * Writes nothing because the operation document declares no variables.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
  }

  /**
   * Any two instances of this class are equal and hash alike, since hashCode also uses only the
   * class; this holds because the query carries no variables or other state.
   */
  override fun equals(other: Any?): Boolean = other?.let { this::class == it::class } ?: false

  override fun hashCode(): Int = this::class.hashCode()

  data class Data(
    val kmlLayers: List<KmlLayer>
  ) : Query.Data

  /**
   * Only pollingInterval is nullable here, so code reading a layer must handle a null interval.
   */
  data class KmlLayer(
    val id: String,
    val name: String,
    val markerId: Int,
    val url: String,
    val pollingInterval: Long?,
    val suppressInfoWindows: Boolean,
    val extendedData: List<ExtendedDatum>,
    val client: ClientType
  )

  data class ExtendedDatum(
    val type: KmlExtendedDataType,
    val key: String,
    val name: String
  )
}
