/*
 * Describes the moveElement GraphQL mutation to the Apollo Kotlin runtime. The runtime reads the
 * document, name and id from the companion constants and serializes the input variable through the
 * generated variables adapter. It parses the reply with the response adapter into Data, which
 * carries only the Boolean result. The companion Data function builds fake Data from the schema,
 * for tests that need a response without a server.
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
import com.norrorix.atom.repository.graphql.adapter.MoveElementMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.MoveElementMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.MoveElementMutationSelections
import com.norrorix.atom.repository.graphql.type.MoveElementInput
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The document declares input as MoveElementInput!, so a value must always be sent.
 */
data class MoveElementMutation(
  val input: MoveElementInput
) : Mutation<MoveElementMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The generated adapter writes input as the only variable and passes withDefaultValues along
    // unchanged.
    MoveElementMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = MoveElementMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(MoveElementMutationSelections.__root).build()

  /**
   * moveElement is non-null, so a null in the response fails parsing instead of producing Data.
   */
  data class Data(
    val moveElement: Boolean
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "01a11d9747b32e7f7f6fd0e4732424974158bbe6eabe37a730d8c8c1ab662905"

    /**
     * The ${'$'} template keeps the literal $input text in the document instead of letting Kotlin
     * interpolate it.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation moveElement(${'$'}input: MoveElementInput!) { moveElement(input: ${'$'}input) }"

    const val OPERATION_NAME: String = "moveElement"

    /**
     * The builder lambda sets chosen fields, and the resolver supplies every field left unset, so
     * calling it with no arguments still returns complete Data.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: MutationBuilder.() -> kotlin.Unit = {}): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block, MoveElementMutation_ResponseAdapter.Data, MoveElementMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters)
  }
}
