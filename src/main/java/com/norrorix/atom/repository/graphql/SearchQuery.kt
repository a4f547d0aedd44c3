/*
 * Describes the search GraphQL query to the Apollo Kotlin runtime. An instance carries the
 * SearchInput variable and writes it through the generated variables adapter. The response adapter
 * then parses the reply into Data, whose nullable search result wraps the BaseSearchResults
 * fragment. The document string carries both the operation and the fragment definition, so assets,
 * work orders and users arrive in one request. The companion also offers a Data builder that
 * produces responses from a fake resolver instead of the network.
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
import com.norrorix.atom.repository.graphql.adapter.SearchQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.SearchQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.fragment.BaseSearchResults
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.SearchQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.SearchInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class SearchQuery(
  public val input: SearchInput,
) : Query<SearchQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = SearchQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
      withDefaultValues)

  /**
   * obj() makes the Data adapter read the response's data field as a JSON object.
   */
  public override fun adapter(): Adapter<Data> = SearchQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed as the schema's Query type. It carries the compiled
   * selections, so the runtime can walk the response shape without the adapter.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
  )
      .selections(SearchQuerySelections.__root)
      .build()

  public companion object {
    public const val OPERATION_ID: String =
        "eb099933d891a888ca54bc8152233a1f0d3f739b39b26b1e1873cf71f2cc758d"

    // The fragment definition is appended after the operation in the same string. The fields it
    // selects are the ones BaseSearchResults is parsed from, so changing the list affects what the
    // response adapter can fill.
    public val OPERATION_DOCUMENT: String
      get() =
          "query search(\$input: SearchInput!) { search(input: \$input) { __typename ...BaseSearchResults } }  fragment BaseSearchResults on SearchResults { assets { id schemaId externalId name assetType markerId colorId isMaterial categoryPath isSubItem ancestors { id name } location { coordinates type } grants { type ids } budget { isStockBased rate unit } } workOrders { id name statusId } users { id firstName lastName email photoUrl } }"

    public const val OPERATION_NAME: String = "search"

    // With the default empty block, search and every fragment field are produced by the resolver
    // from the schema. Values set in the block on the QueryBuilder take their place.
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Query,
        block,
        SearchQuery_ResponseAdapter.Data,
        SearchQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters
    )
  }

  /**
   * search is nullable, so a null search in the response yields Data with search = null rather
   * than a parse failure.
   */
  public data class Data(
    public val search: Search?,
  ) : Query.Data

  /**
   * __typename is requested next to the fragment spread. The fragment's fields are kept in a
   * separate BaseSearchResults object instead of being flattened into Search.
   */
  public data class Search(
    public val __typename: String,
    public val baseSearchResults: BaseSearchResults,
  )
}
