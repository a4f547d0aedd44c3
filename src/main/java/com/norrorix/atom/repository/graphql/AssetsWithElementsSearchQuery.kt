/*
 * Defines a GraphQL query that sends one search input object and reads back a total count plus a
 * list of matching assets with their nested details. Apollo calls serializeVariables to write the
 * input, sends the document text, then parses the JSON reply through adapter() into the nested
 * Data classes below. rootField gives Apollo the same selection tree, rooted at the Query type.
 * The companion's Data builder makes a Data instance without a server, filling fields from a
 * resolver over the schema.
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
import com.norrorix.atom.repository.graphql.adapter.AssetsWithElementsSearchQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AssetsWithElementsSearchQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AssetsWithElementsSearchQuerySelections
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.SearchAssetsWithElementsConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class AssetsWithElementsSearchQuery(
  val input: SearchAssetsWithElementsConnectionInput
) : Query<AssetsWithElementsSearchQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writes the input variable by delegating to the variables adapter, passing withDefaultValues
    // through unchanged.
    AssetsWithElementsSearchQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * The response adapter reads the JSON object field by field and returns Data; obj() wraps it so
   * it handles a JSON object.
   */
  public override fun adapter(): Adapter<Data> = AssetsWithElementsSearchQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed as the schema's Query, with the selections that the
   * document text also lists.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(selections = AssetsWithElementsSearchQuerySelections.__root).build()

  /**
   * assetsWithElementsSearch is nullable, so callers must handle a reply where the search result
   * is null.
   */
  data class Data(
    val assetsWithElementsSearch: AssetsWithElementsSearch?
  ) : Query.Data

  data class AssetsWithElementsSearch(
    val totalCount: Int,
    val assets: List<Asset>
  )

  /**
   * The nullable fields can be null in a reply. attributes is typed Any?, so callers must check
   * its runtime type before using it.
   */
  data class Asset(
    val id: String,
    val schemaId: String,
    val externalId: String,
    val name: String,
    val assetType: String,
    val markerId: Int,
    val colorId: Int,
    val categoryPath: List<String>,
    val isMaterial: Boolean,
    val location: Location?,
    val budget: Budget?,
    val ancestors: List<Ancestor>?,
    val categories: List<Category>?,
    val attributes: Any?,
    val attributeGroups: List<AttributeGroup>?
  )

  /**
   * coordinates is typed Any, so its shape has to be checked at runtime before it is read.
   */
  data class Location(
    val type: LocationType,
    val coordinates: Any
  )

  /**
   * Budget information for an asset
   */
  data class Budget(
    val rate: Double?,
    val unit: String,
    val isStockBased: Boolean
  )

  /**
   * Information about an ancestor asset
   */
  data class Ancestor(
    val id: String,
    val name: String
  )

  /**
   * Information about a category
   */
  data class Category(
    val id: String,
    val name: String
  )

  /**
   * Unlike Asset.attributes, attributes here is a typed list of strings.
   */
  data class AttributeGroup(
    val id: String,
    val name: String,
    val attributes: List<String>
  )

  companion object {
    /**
     * id() returns this fixed value as the operation's identifier.
     */
    const val OPERATION_ID: String = "8860bff3820575c17f61081ac84ec48c6bba0460e5fe6ebcc6f93758e751980e"

    /**
     * The field names here must match the Asset classes and the response adapter, which read the
     * same names from the reply.
     */
    val OPERATION_DOCUMENT: String
      get() = "query assetsWithElementsSearch(\$input: SearchAssetsWithElementsConnectionInput!) { assetsWithElementsSearch(input: \$input) { totalCount assets { id schemaId externalId name assetType markerId colorId categoryPath isMaterial location { type coordinates } budget { rate unit isStockBased } ancestors { id name } categories { id name } attributes attributeGroups { id name attributes } } } }"

    const val OPERATION_NAME: String = "assetsWithElementsSearch"

    /**
     * JvmName sets this builder's JVM method name to Data. Fields that block does not set are
     * filled by the resolver, which by default covers the whole schema.
     */
    @JvmName("Data")
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
        block: QueryBuilder.() -> Unit = {}): AssetsWithElementsSearchQuery.Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block,
        AssetsWithElementsSearchQuery_ResponseAdapter.Data, AssetsWithElementsSearchQuerySelections.__root, "Query", resolver,
        __CustomScalarAdapters)
  }
}
