/*
 * Defines a GraphQL query for the Apollo client that searches assets with one input object and
 * maps the reply into nested Kotlin data classes. Apollo calls serializeVariables to write the
 * input into the request and reads the JSON reply through adapter() into Data. Data holds an
 * optional assetsSearch with a total count and a list of assets, each with an optional location
 * and budget. rootField ties the same selection set to the schema's Query type. The companion's
 * Data builder produces fake responses from those selections.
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
import com.norrorix.atom.repository.graphql.adapter.AssetsSearchQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AssetsSearchQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AssetsSearchQuerySelections
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.SearchAssetsConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Searches assets matching the given input.
 */
 data class AssetsSearchQuery(
  val input: SearchAssetsConnectionInput,
) : Query<AssetsSearchQuery.Data> {
  override fun id(): String  = OPERATION_ID

  override fun document(): String  = OPERATION_DOCUMENT

  override fun name(): String  = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this query to the variables adapter so it can read input; withDefaultValues is
    // forwarded unchanged.
    AssetsSearchQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so it reads a JSON object, and that adapter's fields must line up
   * with the ones selected in OPERATION_DOCUMENT.
   */
  override fun adapter(): Adapter<Data> = AssetsSearchQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField   {
    // The schema type is fully qualified because a bare Query here would resolve to the Apollo
    // Query interface imported above.
    return CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
    ).selections(AssetsSearchQuerySelections.__root).build()
  }

  /**
   * Asset location from the search response.
   */
  
  data class Location (
    val type: LocationType,
    val coordinates: Any,
  )

  /**
   * Budget information from the search response.
   */
  
  data class Budget (
    val rate: Double?,
    val unit: String,
    val isStockBased: Boolean,
  )

  /**
   * Individual asset from the search response.
   */
  
  data class Asset (
    val id: String,
    val schemaId: String,
    val externalId: String,
    val name: String,
    val assetType: String,
    val markerId: Int,
    val colorId: Int,
    val categoryPath: List<String>,
    val isMaterial: Boolean,
    val archived: Boolean?,
    val location: Location?,
    val budget: Budget?,
  )

  
  data class AssetsSearch (
    val totalCount: Int,
    val assets: List<Asset>,
  )

  
  /**
   * assetsSearch is nullable, so callers must handle a reply in which the search field is null.
   */
  data class Data (
    val assetsSearch: AssetsSearch?,
  ) : Query.Data 

  companion object {
    const val OPERATION_ID: String = "19282ee9377df6c6067d1e74aaad199a5e2c382a1f77de4d21d17dc37b1ff0e7"

    /**
     * ${'$'} puts a literal dollar sign into the text, so the GraphQL variable $input is not read
     * as a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() = "query assetsSearch(${'$'}input: SearchAssetsConnectionInput!) { assetsSearch(input: ${'$'}input) { totalCount assets { id schemaId externalId name assetType markerId colorId categoryPath isMaterial archived location { type coordinates } budget { rate unit isStockBased } } } }"

    const val OPERATION_NAME: String = "assetsSearch"

    /**
     * Builds a Data instance without a server. buildData walks the __root selections and lets
     * block set field values. It fills the remaining fields from resolver, which by default
     * resolves them from the types in __Schema.all.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      AssetsSearchQuery_ResponseAdapter.Data,
      AssetsSearchQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters,
    )
  }
}
