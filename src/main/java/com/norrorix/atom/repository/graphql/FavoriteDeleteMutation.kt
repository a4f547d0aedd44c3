/*
 * Describes the favoriteDelete GraphQL mutation for the Apollo client. An instance carries one
 * FavoriteDeleteInput. The client reads the document text, operation id and name from it, has it
 * write its variables to JSON, and uses its adapter to parse the response into Data. Writing
 * variables and parsing the response are handed to the matching adapter objects, while rootField
 * pairs the Mutation type with the shared selection tree. The companion holds the constants and a
 * builder for fake response data.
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
import com.norrorix.atom.repository.graphql.adapter.FavoriteDeleteMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.FavoriteDeleteMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.FavoriteDeleteMutationSelections
import com.norrorix.atom.repository.graphql.type.FavoriteDeleteInput
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

public data class FavoriteDeleteMutation(
  public val input: FavoriteDeleteInput,
) : Mutation<FavoriteDeleteMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Passes this whole instance to the variables adapter, so the input property ends up in the JSON
   * variables; withDefaultValues is forwarded unchanged.
   */
  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    FavoriteDeleteMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so the Data fields are read from a JSON object.
   */
  public override fun adapter(): Adapter<Data> = FavoriteDeleteMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type).selections(selections = FavoriteDeleteMutationSelections.__root).build()

  /**
   * The single result field is a non-null Boolean, so a response without a favoriteDelete value
   * cannot be represented by this class.
   */
  public data class Data(
    public val favoriteDelete: Boolean,
  ) : Mutation.Data

  public companion object {
    public const val OPERATION_ID: String =
        "125afd388ba8ddf08ffa8371d2ba5e49420138dd161e7d61dd1530ba79d3d414"

    /**
     * ${'$'} puts a literal dollar sign in the text, so the document declares the GraphQL variable
     * input instead of starting a Kotlin string template.
     */
    public val OPERATION_DOCUMENT: String =
      "mutation favoriteDelete(${'$'}input: FavoriteDeleteInput!) { favoriteDelete(input: ${'$'}input) }"

    public const val OPERATION_NAME: String = "favoriteDelete"

    /** Builds fake response data for this mutation using the given resolver. */
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Mutation,
        block,
        FavoriteDeleteMutation_ResponseAdapter.Data,
        FavoriteDeleteMutationSelections.__root,
        "Mutation",
        resolver,
        __CustomScalarAdapters,
    )
  }
}
