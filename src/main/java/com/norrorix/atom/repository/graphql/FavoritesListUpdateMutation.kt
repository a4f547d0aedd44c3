/*
 * Defines one GraphQL mutation that sends a FavoritesListUpdateInput and reads back the updated
 * list's id, name and subject type. To send it, Apollo calls serializeVariables, which writes the
 * input through the generated variables adapter. The reply is then parsed into Data by the
 * response adapter. The companion's Data builder creates fake responses from that same response
 * adapter and selection set.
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
import com.norrorix.atom.repository.graphql.adapter.FavoritesListUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.FavoritesListUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.FavoritesListUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoritesListUpdateInput
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

import java.io.IOException

data class FavoritesListUpdateMutation(
  val `input`: FavoritesListUpdateInput,
) : Mutation<FavoritesListUpdateMutation.Data> {
  /**
   * Returns the fixed OPERATION_ID constant, kept apart from the document text.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the generated variables adapter and passes withDefaultValues through unchanged.
   */
  @Throws(IOException::class)
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = FavoritesListUpdateMutation_VariablesAdapter.serializeVariables(writer, this,
      customScalarAdapters, withDefaultValues)

  /**
   * obj() wraps the generated Data adapter so it reads the reply as a JSON object.
   */
  override fun adapter(): Adapter<Data> = FavoritesListUpdateMutation_ResponseAdapter.Data.obj()

  /**
   * Ties the root selection set to the schema's Mutation type under the field name "data".
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
    )
    .selections(FavoritesListUpdateMutationSelections.__root)
    .build()

  data class Data(
    val favoritesListUpdate: FavoritesListUpdate,
  ) : Mutation.Data

  data class FavoritesListUpdate(
    val id: String,
    val name: String,
    val subjectType: FavoriteSubjectType,
  )

  /**
   * The OPERATION_DOCUMENT getter rebuilds the same literal on every call, and the escaped \$
   * keeps $input in the text.
   */
  companion object {
    /**
     * The minimal executable operation document that was parsed in order to generate this class.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation favoritesListUpdate(\$input: FavoritesListUpdateInput!) { favoritesListUpdate(input: \$input) { id name subjectType } }"

    const val OPERATION_ID: String =
        "b3bb95b9aef52c266fda813030b5f09ee68f4b4906ef63b4778a49704459000e"

    const val OPERATION_NAME: String = "favoritesListUpdate"

    /**
     * Any field that block leaves unset is filled by the resolver, which defaults to fake values
     * built from every schema type.
     */
    @Throws(IOException::class)
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
        FavoritesListUpdateMutation_ResponseAdapter.Data,
        FavoritesListUpdateMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters)
  }
}
