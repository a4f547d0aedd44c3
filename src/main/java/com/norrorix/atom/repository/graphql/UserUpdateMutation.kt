/*
 * Describes the GraphQL userUpdate mutation for the Apollo client. An instance holds only the
 * UserUpdateInput variable, and the runtime calls its methods for the fixed id, name and document
 * text. It writes that variable through UserUpdateMutation_VariablesAdapter and reads the reply
 * into Data through UserUpdateMutation_ResponseAdapter. rootField binds the reply to
 * UserUpdateMutationSelections.__root, and the companion's Data builder reuses the same adapter
 * and selections to make fake replies.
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
import com.norrorix.atom.repository.graphql.adapter.UserUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.UserUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.UserUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.UserUpdateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

@Suppress("ArrayInDataClass")
data class UserUpdateMutation(
  val input: UserUpdateInput
) : Mutation<UserUpdateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Passes this whole instance so the adapter can read input, and passes withDefaultValues on
    // unchanged.
    UserUpdateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = UserUpdateMutation_ResponseAdapter.Data.obj()

  /**
   * The schema Mutation type is fully qualified because the bare name Mutation in this file means
   * Apollo's Mutation interface.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
    .selections(UserUpdateMutationSelections.__root)
    .build()

  data class Data(
    val userUpdate: UserUpdate?
  ) : Mutation.Data

  data class UserUpdate(
    val id: String,
    val firstName: String,
    val lastName: String
  )

  companion object {
    const val OPERATION_ID: String =
        "1e5591534ef352a6a517d651a8d59db69e856e46ba4cfb4ea71eaf64d8b72396"

    /**
     * ${'$'} yields a literal dollar sign, so the text reads mutation userUpdate($input:
     * UserUpdateInput!) { userUpdate(input: $input) { id firstName lastName } }, and it is rebuilt
     * on each read.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation userUpdate(" +
          "${'$'}input: UserUpdateInput!" +
          ") { userUpdate(input: ${'$'}input) { id firstName lastName } }"

    const val OPERATION_NAME: String = "userUpdate"

    /**
     * Builds Data without a server: block sets fields on a MutationBuilder, the resolver fills any
     * field left unset, and the result goes through the normal response adapter and selections
     * before the cast.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block:
        MutationBuilder.() -> Unit = {}): UserUpdateMutation.Data =
        buildData(com.norrorix.atom.repository.graphql.type.Mutation.Companion, block,
        UserUpdateMutation_ResponseAdapter.Data,
        UserUpdateMutationSelections.__root,
        "Mutation",
        resolver,
        __CustomScalarAdapters) as UserUpdateMutation.Data
  }
}
