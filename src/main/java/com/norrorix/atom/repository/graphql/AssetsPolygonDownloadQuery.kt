/*
 * Describes the assetsPolygonDownload GraphQL query, which sends one AssetsPolygonDownloadInput
 * and gets back a single untyped list. Apollo calls serializeVariables to write the input as
 * $input, sends document(), and decodes the reply with adapter() into Data. rootField() and the
 * companion Data builder read the same __root selections, which keeps fake and real results alike
 * in shape.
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
import com.norrorix.atom.repository.graphql.adapter.AssetsPolygonDownloadQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AssetsPolygonDownloadQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AssetsPolygonDownloadQuerySelections
import com.norrorix.atom.repository.graphql.type.AssetsPolygonDownloadInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class AssetsPolygonDownloadQuery(
  val input: AssetsPolygonDownloadInput
) : Query<AssetsPolygonDownloadQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // The variables adapter reads input from this instance, and withDefaultValues passes through
    // untouched.
    AssetsPolygonDownloadQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = AssetsPolygonDownloadQuery_ResponseAdapter.Data.obj(false)

  /**
   * Anchors the selections at the schema's Query type under "data", the response's top-level key.
   */
  override fun rootField(): CompiledField =  CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(AssetsPolygonDownloadQuerySelections.__root).build()

  /**
   * The query selects no subfields, so the result is a nullable list of nullable, untyped elements
   * kept as Any?.
   */
  data class Data(
    val assetsPolygonDownload: List<Any?>?
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String =
        "4ddd3dcecc5faa57a9e469982c2d946fb73d1310610500199801fea3d495a580"

    /**
     * ${'$'} gives a literal dollar sign, so $input stays a GraphQL variable rather than a Kotlin
     * template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query assetsPolygonDownload(${'$'}input: AssetsPolygonDownloadInput!) { assetsPolygonDownload(input: ${'$'}input) }"

    /**
     * Matches the operation name written inside OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "assetsPolygonDownload"

    // Builds fake response data, e.g. for tests
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {}
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      AssetsPolygonDownloadQuery_ResponseAdapter.Data,
      AssetsPolygonDownloadQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters
    )
  }
}
