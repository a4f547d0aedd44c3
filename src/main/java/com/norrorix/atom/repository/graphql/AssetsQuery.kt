/*
 * Defines the GraphQL "Assets" query for an Apollo client: an AssetsQuery instance carries the
 * `input` variable, and Apollo reads its id, document and name to send the request. Variables are
 * written by AssetsQuery_VariablesAdapter, and the JSON reply is parsed back into the nested Data,
 * Assets, Asset and Location classes. The companion holds the operation constants and a builder
 * for fake Data.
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
import com.norrorix.atom.repository.graphql.adapter.AssetsQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AssetsQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AssetsQuerySelections
import com.norrorix.atom.repository.graphql.type.AssetsConnectionInput
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class AssetsQuery(
  val input: AssetsConnectionInput,
) : Query<AssetsQuery.Data> {
  /**
   * The fixed hex id lets Apollo send a hash in place of the full text when persisted queries are
   * used.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Only `input` is written here, and withDefaultValues is passed on unchanged to the variables
   * adapter.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) = AssetsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
      withDefaultValues)

  override fun adapter(): Adapter<Data> = AssetsQuery_ResponseAdapter.Data.obj()

  /**
   * The root "data" field is typed as the schema's Query type, and its selection tree comes from
   * AssetsQuerySelections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
          name = "data",
          type = com.norrorix.atom.repository.graphql.type.Query.type
      )
      .selections(AssetsQuerySelections.__root)
      .build()

  /**
   * A null `assets` in the reply parses to Data(null) rather than failing.
   */
  data class Data(
    val assets: Assets?,
  ) : Query.Data

  data class Assets(
    val totalCount: Int,
    val assets: List<Asset>,
  )

  data class Asset(
    val id: String,
    val name: String,
    val assetType: String,
    val schemaId: String,
    val createdDate: Long?,
    val updatedDate: Long?,
    val attributes: Any,
    val colorId: Int,
    val markerId: Int,
    val isMaterial: Boolean,
    val archived: Boolean?,
    val mainPhotoFileId: String?,
    val location: Location?,
  )

  data class Location(
    val coordinates: Any,
    val type: LocationType,
  )

  companion object {
    const val OPERATION_ID: String =
        "79693e8404d687b27f080f6be8ddc842f61efa1234579e32c3d55cdb63b1c722"

    /**
     * `${'$'}` puts a literal dollar sign in the text, so `$input` stays a GraphQL variable
     * instead of becoming a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() = "query Assets(${'$'}input: AssetsConnectionInput!) { assets(input: ${'$'}input) { totalCount assets { id name assetType schemaId createdDate updatedDate attributes colorId markerId isMaterial archived mainPhotoFileId location { coordinates type } } } }"

    const val OPERATION_NAME: String = "Assets"

    /**
     * Unset fields are filled by the resolver from `__Schema.all`, and `block` sets chosen values,
     * for use in tests.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Query,
        block,
        AssetsQuery_ResponseAdapter.Data,
        AssetsQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters,
    )
  }
}
