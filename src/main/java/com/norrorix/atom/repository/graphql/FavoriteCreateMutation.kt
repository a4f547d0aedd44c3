/*
 * Models one GraphQL mutation that sends a FavoriteCreateInput and receives the created favorite,
 * for use with the Apollo client. The client gets id(), document() and name() from the companion
 * constants, writes the input through the variables adapter, and parses the reply through the
 * response adapter into the nested Data classes. rootField() pairs the schema's Mutation type with
 * the selection set. The companion's Data builder uses that same adapter and selection set to
 * build responses without a server.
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
import com.norrorix.atom.repository.graphql.adapter.FavoriteCreateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.FavoriteCreateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.FavoriteCreateMutationSelections
import com.norrorix.atom.repository.graphql.type.FavoriteCreateInput
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class FavoriteCreateMutation(
  val input: FavoriteCreateInput,
) : Mutation<FavoriteCreateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Delegates so the variable names and JSON shape are defined only in the variables adapter;
    // withDefaultValues is passed through unchanged.
    FavoriteCreateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the object adapter so that it reads or writes a whole JSON object for Data.
   */
  override fun adapter(): Adapter<Data> = FavoriteCreateMutation_ResponseAdapter.Data.obj()

  /**
   * Named "data" and typed as the schema's Mutation root, so code walking the selections starts at
   * the top of the response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(FavoriteCreateMutationSelections.__root).build()

  data class Data(
    val favoriteCreate: FavoriteCreate,
  ) : Mutation.Data

  /**
   * Every property here is non-nullable, unlike Data1, so each selected field is expected in every
   * reply.
   */
  data class FavoriteCreate(
    val id: String,
    val subjectId: String,
    val subjectType: FavoriteSubjectType,
    val subjectName: String,
    val `data`: Data1,
    val createdDate: Long,
    val createdBy: CreatedBy,
  )

  /**
   * Every field is nullable, and categories can itself be null or contain null elements, so
   * readers check both levels.
   */
  data class Data1(
    val schemaId: String?,
    val colorId: Int?,
    val assetType: String?,
    val categories: List<Category?>?,
    val photoUrl: String?,
    val email: String?,
    val inactive: Boolean?,
  )

  data class Category(
    val id: String,
    val name: String,
  )

  data class CreatedBy(
    val id: String,
    val firstName: String,
    val lastName: String,
  )

  companion object {
    /**
     * A fixed string returned by id(); it is stored as a constant rather than derived from
     * OPERATION_DOCUMENT at runtime.
     */
    const val OPERATION_ID: String = "97323e85b6515f9ca43929d62a8464f1fcff0a312c0d690f36340b107e6837e2"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * mutation favoriteCreate($input: FavoriteCreateInput!) {
     *   favoriteCreate(input: $input) {
     *     id
     *     subjectId
     *     subjectType
     *     subjectName
     *     data {
     *       schemaId
     *       colorId
     *       assetType
     *       categories {
     *         id
     *         name
     *       }
     *       photoUrl
     *       email
     *       inactive
     *     }
     *     createdDate
     *     createdBy {
     *       id
     *       firstName
     *       lastName
     *     }
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String =
        "mutation favoriteCreate(${'$'}input: FavoriteCreateInput!) { favoriteCreate(input: ${'$'}input) " +
            "{ id subjectId subjectType subjectName data { schemaId colorId assetType categories { id name } " +
            "photoUrl email inactive } createdDate createdBy { id firstName lastName } } }"

    /**
     * Matches the operation name written inside OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "favoriteCreate"

    /**
     * Builds a Data without a server. The block sets fields through MutationBuilder, and the
     * resolver fills any field left unset; by default it covers the whole schema. The result then
     * goes through the same response adapter and selections as a real reply.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
        FavoriteCreateMutation_ResponseAdapter.Data, FavoriteCreateMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters,)
  }
}
