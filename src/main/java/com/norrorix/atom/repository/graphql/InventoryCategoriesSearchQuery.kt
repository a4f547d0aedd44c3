/*
 * Defines a GraphQL query for the Apollo client that searches categories with one
 * SearchCategoriesConnectionInput sent as the non-null variable $input. The reply is a nullable
 * categoriesSearch object holding a totalCount and a list of categories. Each category carries its
 * own path, a list of id and name pairs. The id, document and name come from the companion
 * constants. Variables are written by the variables adapter, and replies are read by the response
 * adapter against the compiled root selections. The nested data classes mirror the selection set
 * in OPERATION_DOCUMENT level by level.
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
import com.norrorix.atom.repository.graphql.adapter.InventoryCategoriesSearchQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.InventoryCategoriesSearchQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.InventoryCategoriesSearchQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.SearchCategoriesConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class InventoryCategoriesSearchQuery(val input: SearchCategoriesConnectionInput) : Query<InventoryCategoriesSearchQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the input property into the JSON as the $input variable.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = InventoryCategoriesSearchQuery_VariablesAdapter.serializeVariables(writer, this,
      customScalarAdapters, withDefaultValues)

  override fun adapter(): Adapter<InventoryCategoriesSearchQuery.Data> = InventoryCategoriesSearchQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named data, has the schema's Query type and carries the compiled selections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  )
    .selections(selections = InventoryCategoriesSearchQuerySelections.__root)
    .build()

  /**
   * categoriesSearch is nullable, so callers must handle a missing search result before reading
   * totalCount or categories.
   */
  data class Data(
    val categoriesSearch: CategoriesSearch?,
  ) : Query.Data

  /**
   * totalCount and categories are non-null whenever categoriesSearch is present. The code does not
   * tie totalCount to categories.size.
   */
  data class CategoriesSearch(
    val totalCount: Int,
    val categories: List<Category>,
  )

  /**
   * Only colorId may be null here. categoryPath is a non-null list and may be empty.
   */
  data class Category(
    val id: String,
    val name: String,
    val schemaId: String,
    val colorId: Int?,
    val categoryPath: List<CategoryPath>,
  )

  /**
   * Holds only id and name, because the document selects just those two fields inside
   * categoryPath.
   */
  data class CategoryPath(
    val id: String,
    val name: String,
  )

  companion object {
    /**
     * The fields selected here must stay in step with the nested data classes and the response
     * adapter. A field added only to this text would not appear in Data.
     */
    val OPERATION_DOCUMENT: String
      get() = "query inventoryCategoriesSearch(\$input: SearchCategoriesConnectionInput!) { categoriesSearch(input: \$input) { totalCount categories { id name schemaId colorId categoryPath { id name } } } }"

    const val OPERATION_NAME: String = "inventoryCategoriesSearch"

    const val OPERATION_ID: String =
        "bd1d57fd7a077280a98f1f2829aaeb962eb1aa998b61021fe6e68479e9d2b5b2"

    /**
     * Builds a Data by filling fields not set in block through resolver, which by default draws
     * from __Schema.all. The same response adapter and root selections give the result its shape.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ) = buildData(com.norrorix.atom.repository.graphql.type.Query, block, InventoryCategoriesSearchQuery_ResponseAdapter.Data,
        InventoryCategoriesSearchQuerySelections.__root, "Query", resolver,
        __CustomScalarAdapters)
  }
}
