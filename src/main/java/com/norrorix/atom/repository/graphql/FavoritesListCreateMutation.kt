/*
 * Describes a GraphQL mutation that creates a favorites list from a FavoritesListCreateInput and
 * reads back the created list. Apollo builds the request from document(), name() and id(), and
 * writes the input through serializeVariables. It then parses the JSON reply into Data with
 * adapter(), while rootField() supplies the selection tree that the cache reads. The companion
 * holds the fixed operation strings and a Data builder that fills a response from a fake resolver
 * for tests.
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
import com.norrorix.atom.repository.graphql.adapter.FavoritesListCreateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.FavoritesListCreateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.FavoritesListCreateMutationSelections
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoritesListCreateInput
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class FavoritesListCreateMutation(
  val input: FavoritesListCreateInput
) : Mutation<FavoritesListCreateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Passes this instance to the variables adapter, so the single input property becomes the $input
   * variable; withDefaultValues is forwarded unchanged.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    FavoritesListCreateMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = FavoritesListCreateMutation_ResponseAdapter.Data.obj()

  /**
   * Names the root data, matching the top-level key of a GraphQL JSON response, and types it as
   * the schema's Mutation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
  .selections(FavoritesListCreateMutationSelections.__root)
  .build()

  data class Data(
    val favoritesListCreate: FavoritesListCreate
  ) : Mutation.Data

  /**
   * Mirrors the selection set in OPERATION_DOCUMENT field for field; favorites carries only ids,
   * and the two dates are Long, so response values must fit in 64 bits.
   */
  data class FavoritesListCreate(
    val id: String,
    val name: String,
    val subjectType: FavoriteSubjectType,
    val favorites: List<Favorite>,
    val createdDate: Long,
    val updatedDate: Long,
    val createdBy: CreatedBy
  )

  data class Favorite(
    val id: String
  )

  data class CreatedBy(
    val id: String,
    val firstName: String,
    val lastName: String
  )

  companion object {
    const val OPERATION_ID: String =
        "787b205ab49d7f4b4a4b449d1ddd0cf68661d76bc2c00a993c2b1902b4efb6ff"

    /**
     * A getter, not a const, so the string is produced on each access; its variable name and type
     * must stay in step with the variables adapter.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation favoritesListCreate(\$input: FavoritesListCreateInput!) { favoritesListCreate(input: \$input) { id name subjectType favorites { id } createdDate updatedDate createdBy { id firstName lastName } } }"

    const val OPERATION_NAME: String = "favoritesListCreate"

    /**
     * Uses the same response adapter and selections as a real reply, so test data has the shape
     * the parser expects; block sets chosen fields and resolver fills the rest.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data = buildData(
          com.norrorix.atom.repository.graphql.type.Mutation,
          block,
          FavoritesListCreateMutation_ResponseAdapter.Data,
          FavoritesListCreateMutationSelections.__root,
          "Mutation",
          resolver,
          __CustomScalarAdapters
        )
  }
}
