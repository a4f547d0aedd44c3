/*
 * Defines a GraphQL query for the Apollo client that sends one MaterialEntriesConnectionInput as
 * the non-null variable $input and reads back one nullable number, highestEndReading. The client
 * takes the id, document text and name from the companion constants. It writes the variables
 * through the variables adapter and parses the response with the response adapter, shaped by the
 * compiled root selections. The companion can also build a Data value from a FakeResolver without
 * any network call.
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
import com.norrorix.atom.repository.graphql.adapter.HighestEndReadingQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.HighestEndReadingQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.HighestEndReadingQuerySelections
import com.norrorix.atom.repository.graphql.type.MaterialEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class HighestEndReadingQuery(val input: MaterialEntriesConnectionInput) : Query<HighestEndReadingQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes this query's input property into the JSON as the $input variable.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = HighestEndReadingQuery_VariablesAdapter.serializeVariables(writer, this,
      customScalarAdapters, withDefaultValues)

  override fun adapter(): Adapter<HighestEndReadingQuery.Data> = HighestEndReadingQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is always named data, has the schema's Query type and carries the compiled
   * selections, so the shape of the response is known without parsing the document string.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  )
    .selections(selections = HighestEndReadingQuerySelections.__root)
    .build()

  /**
   * highestEndReading is nullable, so a null from the server comes through as null, not as zero.
   */
  data class Data(
    val highestEndReading: Double?,
  ) : Query.Data

  companion object {
    /**
     * The \$ escapes keep $input as literal GraphQL text rather than a Kotlin string template. The
     * ! marks the variable as required, which matches the non-null input property.
     */
    val OPERATION_DOCUMENT: String
      get() = "query highestEndReading(\$input: MaterialEntriesConnectionInput!) { highestEndReading(input: \$input) }"

    const val OPERATION_NAME: String = "highestEndReading"

    const val OPERATION_ID: String = "f782d4e6b46c314a160515a34178d003c8905aa5078243877054dd2cc52c0445"

    /**
     * Fields not set in block are filled by resolver, which by default draws from __Schema.all.
     * The result is shaped by the same adapter and root selections used for real responses.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ) = buildData(com.norrorix.atom.repository.graphql.type.Query, block, HighestEndReadingQuery_ResponseAdapter.Data,
        HighestEndReadingQuerySelections.__root, "Query", resolver,
        __CustomScalarAdapters)
  }
}
