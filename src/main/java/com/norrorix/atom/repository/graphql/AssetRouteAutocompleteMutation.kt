/*
 * Describes one GraphQL mutation, assetRouteAutocomplete, which sends a single
 * AssetRouteSimpleInput and reads back route components, milepost ranges and a snapped geometry.
 * Apollo drives it through the Mutation interface. serializeVariables writes the input as the
 * $input variable, document() supplies the text, and adapter() decodes the JSON reply into Data.
 * rootField() and the companion Data builder share the same __root selections, so fake data has
 * the shape a real response has.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.AssetRouteAutocompleteMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AssetRouteAutocompleteMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AssetRouteAutocompleteMutationSelections
import com.norrorix.atom.repository.graphql.type.AssetRouteDataType
import com.norrorix.atom.repository.graphql.type.AssetRouteSimpleInput
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class AssetRouteAutocompleteMutation(
  val input: AssetRouteSimpleInput
) : Mutation<AssetRouteAutocompleteMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Passes this whole instance, so the adapter reads input from it, and hands withDefaultValues
    // through unchanged.
    AssetRouteAutocompleteMutation_VariablesAdapter.serializeVariables(writer,
        this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = AssetRouteAutocompleteMutation_ResponseAdapter.Data.obj(false)

  /**
   * Roots the selection tree at the schema's Mutation type under the name "data", which is the
   * top-level key of a GraphQL response.
   */
  override fun rootField(): CompiledField =  CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(AssetRouteAutocompleteMutationSelections.__root).build()

  data class Data(
    val assetRouteAutocomplete: AssetRouteAutocomplete
  ) : Mutation.Data

  /**
   * Every field here may be null. milePostRanges nests nullable lists of nullable Doubles, and
   * snappedGeometry has no fixed type, so it is kept as Any?.
   */
  data class AssetRouteAutocomplete(
    val components: List<Component>?,
    val milePostRanges: List<List<Double?>?>?,
    val snappedGeometry: Any?
  )

  data class Component(
    val title: String?,
    val dataType: AssetRouteDataType?,
    val enumeration: List<String>?,
    val `value`: Any?
  )

  companion object {
    const val OPERATION_ID: String =
        "4097e715244a62094e61cf3df9c8e881fbc37c6b479516b5a5ce2df7d6989429"

    /**
     * ${'$'} yields a literal dollar sign, so $input reaches the server as a GraphQL variable
     * rather than being read as a Kotlin string template. The getter rebuilds the same text on
     * each access.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation assetRouteAutocomplete(${'$'}input: AssetRouteSimpleInput!) { assetRouteAutocomplete(input: ${'$'}input) { components { title dataType enumeration value } milePostRanges snappedGeometry } }"

    /**
     * Must match the operation name written inside OPERATION_DOCUMENT; name() returns it.
     */
    const val OPERATION_NAME: String = "assetRouteAutocomplete"

    // Builds fake response data, e.g. for tests
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Mutation,
      block,
      AssetRouteAutocompleteMutation_ResponseAdapter.Data,
      AssetRouteAutocompleteMutationSelections.__root,
      "Mutation",
      resolver,
      __CustomScalarAdapters
    )
  }
}
