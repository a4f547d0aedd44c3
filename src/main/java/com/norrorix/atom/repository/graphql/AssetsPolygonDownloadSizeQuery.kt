/*
 * Defines a GraphQL query that takes one non-null input and asks for the download size of polygon
 * assets: the total bytes, the asset count and the sub-item count. A client identifies the
 * operation through id(), document() and name(). It writes the input through the variables adapter
 * and reads the reply through the response adapter into Data. rootField() exposes the same
 * selections as a compiled field tree. The companion Data factory builds fake responses from the
 * schema, with no server involved.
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
import com.norrorix.atom.repository.graphql.adapter.AssetsPolygonDownloadSizeQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AssetsPolygonDownloadSizeQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AssetsPolygonDownloadSizeQuerySelections
import com.norrorix.atom.repository.graphql.type.AssetsPolygonDownloadSizeInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * As a data class, two queries are equal exactly when their input values are equal.
 */
public data class AssetsPolygonDownloadSizeQuery(
  public val `input`: AssetsPolygonDownloadSizeInput,
) : Query<AssetsPolygonDownloadSizeQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the generated variables adapter, which writes this query's input under the
   * variable name the document declares, passing withDefaultValues through unchanged.
   */
  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = AssetsPolygonDownloadSizeQuery_VariablesAdapter.serializeVariables(writer, this,
      customScalarAdapters, withDefaultValues)

  /**
   * Parses the response's data object into Data.
   */
  public override fun adapter(): Adapter<Data> =
      AssetsPolygonDownloadSizeQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the response shape as a field named "data" of the schema's Query type, with the root
   * selections nested under it.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(AssetsPolygonDownloadSizeQuerySelections.__root).build()

  public data class Data(
    public val assetsPolygonDownloadSize: AssetsPolygonDownloadSize?,
  ) : Query.Data

  public data class AssetsPolygonDownloadSize(
    public val bytes: Long,
    public val assetCount: Long,
    public val subItemCount: Long,
  )

  public companion object {
    /**
     * Returned by id(); the document below declares its input variable as non-null, matching the
     * non-null input property.
     */
    public const val OPERATION_ID: String =
        "5782cc83440bfdd07d5be09aa848235446198d5afe8627e99537c50f4e7a9781"

    /**
     * The minimized GraphQL document of the operation.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query AssetsPolygonDownloadSize(\$input: AssetsPolygonDownloadSizeInput!) { assetsPolygonDownloadSize(input: \$input) { bytes assetCount subItemCount } }"

    public const val OPERATION_NAME: String = "AssetsPolygonDownloadSize"

    /**
     * Builds Data without a server: the resolver invents values the block leaves unset, and the
     * result is read back through the same response adapter and root selections.
     */
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): AssetsPolygonDownloadSizeQuery.Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      AssetsPolygonDownloadSizeQuery_ResponseAdapter.Data,
      AssetsPolygonDownloadSizeQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters,
    )
  }
}
