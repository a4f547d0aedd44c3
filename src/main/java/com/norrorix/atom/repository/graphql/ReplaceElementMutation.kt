/*
 * Describes the replaceElement GraphQL mutation to the Apollo Kotlin runtime. An instance carries
 * the ReplaceElementInput variable. The runtime reads its id, document text and name, asks it to
 * write its variables through the generated variables adapter, and parses the reply with the
 * response adapter into Data. The server's answer comes back as a single Boolean. The companion
 * holds the constant operation strings and a Data builder that fills a response from a fake
 * resolver instead of the network.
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
import com.norrorix.atom.repository.graphql.adapter.ReplaceElementMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.ReplaceElementMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.ReplaceElementMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.ReplaceElementInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class ReplaceElementMutation(
  public val input: ReplaceElementInput,
) : Mutation<ReplaceElementMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Writing the input as JSON variables is delegated to the generated adapter, with
   * withDefaultValues passed through unchanged.
   */
  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = ReplaceElementMutation_VariablesAdapter.serializeVariables(writer, this,
      customScalarAdapters, withDefaultValues)

  /**
   * obj() wraps the Data adapter so it reads a JSON object, which is the shape of the response's
   * data field.
   */
  public override fun adapter(): Adapter<Data> = ReplaceElementMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed as the schema's Mutation type, with the compiled
   * selections attached. It describes the response shape for runtime parts that walk selections
   * rather than calling the adapter.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
      .selections(ReplaceElementMutationSelections.__root)
      .build()

  public companion object {
    public const val OPERATION_ID: String =
        "51403568b6648b501ad058f535d35130d0438f6e5c9c4c210f64f982085e88ac"

    // The variable is declared non-null (!), so an input value must always be sent with this
    // document.
    public val OPERATION_DOCUMENT: String
      get() = "mutation replaceElement(\$input: ReplaceElementInput!) { replaceElement(input: \$input) }"

    public const val OPERATION_NAME: String = "replaceElement"

    // Builds Data without a server. The block sets fields on a MutationBuilder, the resolver
    // supplies the rest from the schema, and the result is read through the response adapter using
    // the root selections. With the default empty block, replaceElement comes entirely from the
    // resolver.
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Mutation,
        block,
        ReplaceElementMutation_ResponseAdapter.Data,
        ReplaceElementMutationSelections.__root,
        "Mutation",
        resolver,
        __CustomScalarAdapters
    )
  }

  /**
   * replaceElement is a non-null Boolean, and the mutation selects no subfields under it.
   */
  public data class Data(
    public val replaceElement: Boolean,
  ) : Mutation.Data
}
