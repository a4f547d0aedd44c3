/*
 * Wraps the GraphQL mutation timeEntriesSubmitByUser for Apollo. The input value becomes the
 * $input variable, the fixed operation text and name are sent with it, and the reply's single
 * Boolean field is read into Data. The generated variables and response adapters do the
 * serialization and parsing, and rootField binds the reply to the schema's Mutation type and
 * selection set. The companion Data function builds the same result shape from a fake resolver
 * without any network call.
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
import com.norrorix.atom.repository.graphql.adapter.TimeEntriesSubmitByUserMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TimeEntriesSubmitByUserMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TimeEntriesSubmitByUserMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TimeEntriesSubmitByUserInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TimeEntriesSubmitByUserMutation(
  val input: TimeEntriesSubmitByUserInput
) : Mutation<TimeEntriesSubmitByUserMutation.Data> {
  data class Data(
    val timeEntriesSubmitByUser: Boolean
  ) : Mutation.Data

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Passes this instance so the adapter can read input from it, and forwards withDefaultValues
    // unchanged.
    TimeEntriesSubmitByUserMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads and writes a whole JSON object.
   */
  override fun adapter(): Adapter<Data> = TimeEntriesSubmitByUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(TimeEntriesSubmitByUserMutationSelections.__root).build()

  companion object {
    const val OPERATION_ID: String =
        "56f07befe4802369dfd6df9b65586c37421fb76db4319e0a682b12b33ce2aef7"

    // ${'$'} yields a literal dollar sign, which keeps Kotlin from interpolating $input into the
    // string.
    val OPERATION_DOCUMENT: String
      get() = "mutation timeEntriesSubmitByUser(${'$'}input: TimeEntriesSubmitByUserInput!) { timeEntriesSubmitByUser(input: ${'$'}input) }"

    const val OPERATION_NAME: String = "timeEntriesSubmitByUser"

    // Values set in block are used as given, and fields left unset come from resolver, which by
    // default draws on the whole schema.
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation,
        block,
        TimeEntriesSubmitByUserMutation_ResponseAdapter.Data,
        TimeEntriesSubmitByUserMutationSelections.__root, "Mutation", resolver,
        __CustomScalarAdapters)
  }
}
