/*
 * Describes the favoriteUpdate GraphQL mutation for the Apollo client. An instance carries one
 * FavoriteUpdateInput. The client asks it for the document, id and name, then has it serialize its
 * variables through the variables adapter. The response is parsed by the response adapter into
 * Data, which wraps a FavoriteUpdate holding two counts. rootField ties the Mutation type to the
 * selection tree, and the companion can build fake Data from a resolver and an optional builder
 * block.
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
import com.norrorix.atom.repository.graphql.adapter.FavoriteUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.FavoriteUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.FavoriteUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.FavoriteUpdateInput
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

public data class FavoriteUpdateMutation(
  public val input: FavoriteUpdateInput,
) : Mutation<FavoriteUpdateMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter, which receives this instance and so reads input from it;
   * the writer and the adapters are supplied by the caller.
   */
  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    FavoriteUpdateMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  public override fun adapter(): Adapter<Data> = FavoriteUpdateMutation_ResponseAdapter.Data.obj()

  /**
   * Builds a root field named data of the Mutation type, with the shared selections, so the
   * response is described by the same tree used for fake data.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type).selections(selections = FavoriteUpdateMutationSelections.__root).build()

  public data class Data(
    public val favoriteUpdate: FavoriteUpdate,
  ) : Mutation.Data

  /**
   * Both counts are non-null Int, one for each field the document selects under favoriteUpdate.
   */
  public data class FavoriteUpdate(
    public val totalCount: Int,
    public val totalUniqueFavorites: Int,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "5bfc74c6f25692e11d6f3786dc3f74341d0f327465fa95858a291417d6f416d5"

    /**
     * The selected fields totalCount and totalUniqueFavorites must stay in step with
     * FavoriteUpdate's properties, because the response adapter fills that class from them.
     */
    public val OPERATION_DOCUMENT: String =
      "mutation favoriteUpdate(${'$'}input: FavoriteUpdateInput!) { favoriteUpdate(input: ${'$'}input) { totalCount totalUniqueFavorites } }"

    public const val OPERATION_NAME: String = "favoriteUpdate"

    /** Builds fake response data for this mutation using the given resolver. */
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Mutation,
        block,
        FavoriteUpdateMutation_ResponseAdapter.Data,
        FavoriteUpdateMutationSelections.__root,
        "Mutation",
        resolver,
        __CustomScalarAdapters,
    )
  }
}
