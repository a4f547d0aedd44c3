/*
 * Declares a GraphQL query that fetches one asset by its ID and gives typed classes for the
 * result. The Apollo runtime reads the operation through id(), document() and name(). It writes
 * the single id variable through serializeVariables() and parses the JSON response into Data with
 * the adapter from adapter(). rootField() supplies the tree of selected fields. The nested data
 * classes mirror the selection set field for field, and the companion's Data builder produces fake
 * instances from the schema.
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
import com.norrorix.atom.repository.graphql.adapter.AssetQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AssetQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AssetQuerySelections
import com.norrorix.atom.repository.graphql.type.AssetBudgetType
import com.norrorix.atom.repository.graphql.type.ChangeType
import com.norrorix.atom.repository.graphql.type.CreationType
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The constructor property id is the query variable, sent as the non-null $id argument.
 */
data class AssetQuery(
  val id: kotlin.String
) : Query<AssetQuery.Data> {
  /**
   * This returns the fixed operation identifier, not the asset id property above, so every
   * instance reports the same value whatever asset it asks for.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * withDefaultValues is passed through unchanged, so the variables adapter alone decides how
   * defaults are written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    AssetQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = AssetQuery_ResponseAdapter.Data.obj()

  /**
   * The root is a field named "data" of the schema's Query type, and AssetQuerySelections.__root
   * holds the same selection tree as OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.norrorix.atom.repository.graphql.type.Query.type).selections(AssetQuerySelections.__root).build()

  /**
   * asset is null when the response carries null for the asset field.
   */
  data class Data(
    val asset: Asset?
  ) : Query.Data

  /**
   * Nullable properties match fields the schema allows to be null. The four lists and the non-null
   * scalars must be present for parsing to succeed.
   */
  data class Asset(
    val id: kotlin.String,
    val name: kotlin.String,
    val address: kotlin.String,
    val externalId: kotlin.String?,
    val categoryId: kotlin.String?,
    val assetType: kotlin.String,
    val changeType: ChangeType?,
    val creationType: CreationType?,
    val schemaId: kotlin.String,
    val parentAssetId: kotlin.String?,
    val createdDate: kotlin.Long?,
    val updatedDate: kotlin.Long?,
    val lastAppliedWorkOrderName: kotlin.String?,
    val lastAppliedDate: kotlin.Long?,
    val locationType: LocationType?,
    val colorId: kotlin.Int,
    val markerId: kotlin.Int,
    val isMaterial: kotlin.Boolean,
    val includeChangesBefore: kotlin.Long?,
    val mainPhotoFileId: kotlin.String?,
    val actions: List<PolicyAction>,
    val inactive: kotlin.Boolean?,
    val archived: kotlin.Boolean?,
    val attributeGroups: List<AttributeGroup>,
    val location: Location?,
    val ancestors: List<Ancestor>,
    val budget: Budget?,
    val categories: List<Category>
  )

  data class AttributeGroup(
    val id: kotlin.String,
    val name: kotlin.String
  )

  /**
   * coordinates is typed Any, so callers must inspect its runtime shape before using it.
   */
  data class Location(
    val coordinates: Any,
    val type: LocationType
  )

  data class Ancestor(
    val id: kotlin.String,
    val name: kotlin.String
  )

  /**
   * isFixed and isTimeBased are still requested and parsed, but type is the property marked to
   * replace them.
   */
  data class Budget(
    @Deprecated(
        message = "Use `type` instead."
    )
    val isFixed: kotlin.Boolean,
    @Deprecated(
        message = "Use `type` instead."
    )
    val isTimeBased: kotlin.Boolean,
    val isStockBased: kotlin.Boolean,
    val type: AssetBudgetType,
    val quantityOnHand: kotlin.Double?,
    val rate: kotlin.Double?,
    val unit: kotlin.String?,
    val isStartEndReading: kotlin.Boolean?,
    val isStartEndCalculated: kotlin.Boolean?
  )

  data class Category(
    val id: kotlin.String,
    val name: kotlin.String
  )

  companion object {
    const val OPERATION_ID: String = "dbc402727f88fe82d2594df63c84599090bc95b75070dda1a5ea5bfd1744d092"

    // The ${'$'} escapes emit a literal dollar sign, which gives "$id" in the sent text rather
    // than a Kotlin template.
    val OPERATION_DOCUMENT: String
      get() = "query Asset(${'$'}id: ID!) { asset(id: ${'$'}id) { id name address externalId categoryId assetType changeType creationType schemaId parentAssetId createdDate updatedDate lastAppliedWorkOrderName lastAppliedDate locationType colorId markerId isMaterial includeChangesBefore mainPhotoFileId actions inactive archived attributeGroups { id name } location { coordinates type } ancestors { id name } budget { isFixed isTimeBased isStockBased type quantityOnHand rate unit isStartEndReading isStartEndCalculated } categories { id name } } }"

    const val OPERATION_NAME: String = "Asset"

    // The default resolver fills every field from __Schema.all, and block can override chosen
    // fields through QueryBuilder before the result is cast to Data.
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: QueryBuilder.() -> Unit = {}): Data =
        buildData(com.norrorix.atom.repository.graphql.type.Query, block,
        AssetQuery_ResponseAdapter.Data, AssetQuerySelections.__root, "Query", resolver,
        __CustomScalarAdapters) as Data
  }
}
