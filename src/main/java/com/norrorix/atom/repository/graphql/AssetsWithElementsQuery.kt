/*
 * Defines one GraphQL query that fetches assets, with their elements and groups, for a given
 * AssetsWithElementsInput. The Apollo client reads id, document and name to identify the
 * operation, and calls serializeVariables to write the input into the request. It decodes the
 * response JSON with adapter into the nested Data, AssetsWithElements, Asset and group classes.
 * The companion Data builder fills that same tree from a FakeResolver instead of a server.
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
import com.norrorix.atom.repository.graphql.adapter.AssetsWithElementsQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AssetsWithElementsQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AssetsWithElementsQuerySelections
import com.norrorix.atom.repository.graphql.type.AssetsWithElementsInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Equality and hashing depend only on input, since it is the sole constructor property.
 */
data class AssetsWithElementsQuery(
  val input: AssetsWithElementsInput,
) : Query<AssetsWithElementsQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this instance to the variables adapter so the input is written under the variable
    // named input in OPERATION_DOCUMENT.
    AssetsWithElementsQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the object adapter so that it reads a JSON object, and a null assetsWithElements
   * in the response becomes a null property.
   */
  public override fun adapter(): Adapter<Data> =
      AssetsWithElementsQuery_ResponseAdapter.Data.obj()

  /**
   * The root is named data and typed as the schema's Query type, matching the top-level key of a
   * GraphQL response.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.norrorix.atom.repository.graphql.type.Query.type
    ).selections(AssetsWithElementsQuerySelections.__root).build()

  public data class Data(
    public val assetsWithElements: AssetsWithElements?,
  ) : Query.Data

  public data class AssetsWithElements(
    public val totalCount: Int,
    public val assets: List<Asset>,
  )

  /**
   * Because attributes and elements are typed Any, their JSON values stay untyped and callers must
   * inspect them before use.
   */
  public data class Asset(
    public val id: String,
    public val name: String,
    public val assetType: String,
    public val schemaId: String,
    public val markerId: Int?,
    public val attributes: Any,
    public val elements: List<Any?>?,
    public val elementGroups: List<ElementGroup>?,
    public val attributeGroups: List<AttributeGroup>?,
  )

  public data class ElementGroup(
    public val id: String,
    public val name: String,
    public val elements: List<Any?>?,
  )

  public data class AttributeGroup(
    public val id: String,
    public val name: String,
    public val attributes: List<String>,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "c47a8b92a8dcae927b6763aa195dfcc8666e8177534faf072f854b6e847bfc8d"

    /**
     * The minimized GraphQL document sent to the server.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query assetsWithElements(${'$'}input: AssetsWithElementsInput!) { assetsWithElements(input: ${'$'}input) { totalCount assets { id name assetType schemaId markerId attributes elements elementGroups { id name elements } attributeGroups { id name attributes } } } }"

    public const val OPERATION_NAME: String = "assetsWithElements"

    /**
     * Builds Data without a network call: block sets chosen fields and the resolver fills the rest
     * of the root selections, then the same response adapter decodes the result.
     */
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Query,
        block,
        AssetsWithElementsQuery_ResponseAdapter.Data,
        AssetsWithElementsQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters,
    )
  }
}
