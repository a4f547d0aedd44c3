/*
 * Describes a GraphQL mutation that deletes a favorites list named by a FavoritesListDeleteInput
 * and reports the outcome as a single Boolean. Apollo builds the request from document(), name()
 * and id(), and writes the input through serializeVariables. It then parses the reply with
 * adapter() into Data, while rootField() supplies the selection tree that the cache reads. The
 * companion holds the fixed strings and a test builder for Data.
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
import com.norrorix.atom.repository.graphql.adapter.FavoritesListDeleteMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.FavoritesListDeleteMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.FavoritesListDeleteMutationSelections
import com.norrorix.atom.repository.graphql.type.FavoritesListDeleteInput
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class FavoritesListDeleteMutation(
  val input: FavoritesListDeleteInput
) : Mutation<FavoritesListDeleteMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    // Hands this instance to the variables adapter, which writes input as the $input variable
    // named in OPERATION_DOCUMENT.
    FavoritesListDeleteMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = FavoritesListDeleteMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
  .selections(FavoritesListDeleteMutationSelections.__root)
  .build()

  /**
   * The mutation selects no subfields, so the whole payload is the one Boolean under the
   * favoritesListDelete key.
   */
  data class Data(
    val favoritesListDelete: Boolean
  ) : Mutation.Data

  companion object {
    /**
     * Returned by id(); Apollo can send this identifier in place of the full document when
     * persisted queries are enabled.
     */
    const val OPERATION_ID: String =
        "e570d5c4622cd6e8c257b004451ce8cc1dc33055df09b4571f545d2592c76417"

    val OPERATION_DOCUMENT: String
      get() =
          "mutation favoritesListDelete(\$input: FavoritesListDeleteInput!) { favoritesListDelete(input: \$input) }"

    const val OPERATION_NAME: String = "favoritesListDelete"

    /**
     * Builds a Data through the real response adapter and selections; block sets
     * favoritesListDelete explicitly, otherwise resolver supplies a value.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data = buildData(
          com.norrorix.atom.repository.graphql.type.Mutation,
          block,
          FavoritesListDeleteMutation_ResponseAdapter.Data,
          FavoritesListDeleteMutationSelections.__root,
          "Mutation",
          resolver,
          __CustomScalarAdapters
        )
  }
}
