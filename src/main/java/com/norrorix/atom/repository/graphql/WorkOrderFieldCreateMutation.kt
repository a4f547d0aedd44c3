/*
 * Wraps a GraphQL mutation that sends one WorkOrderFieldCreateInput and asks the server back only
 * for the id of the created work order field, in the shape Apollo Kotlin's Mutation interface
 * expects. The client reads id(), document() and name() from the companion constants, writes the
 * input through serializeVariables, and decodes the reply into Data with adapter(). rootField()
 * ties the response root to the Mutation schema type and the shared selection set. The companion's
 * Data function builds a Data from that same selection set and adapter, so test data has the same
 * shape as a real reply.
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
import com.norrorix.atom.repository.graphql.adapter.WorkOrderFieldCreateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.WorkOrderFieldCreateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.WorkOrderFieldCreateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldCreateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class WorkOrderFieldCreateMutation(
  val input: WorkOrderFieldCreateInput,
) : Mutation<WorkOrderFieldCreateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Passes this to the variables adapter so the input property is written as $input;
   * withDefaultValues is forwarded unchanged.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = WorkOrderFieldCreateMutation_VariablesAdapter.serializeVariables(writer, this,
      customScalarAdapters, withDefaultValues)

  override fun adapter(): Adapter<Data> = WorkOrderFieldCreateMutation_ResponseAdapter.Data.obj()

  /**
   * The name "data" is the top-level key of a GraphQL response, and the selections given here must
   * match what the response adapter reads.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
  .selections(selections = WorkOrderFieldCreateMutationSelections.__root).build()

  /**
   * The field is nullable, so a reply with null for workOrderFieldCreate still parses and callers
   * must check it before reading id.
   */
  data class Data(
    val workOrderFieldCreate: WorkOrderFieldCreate?,
  ) : Mutation.Data

  data class WorkOrderFieldCreate(
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "8acb34c0ab81c52f5eaa21c14e9da0d7302c2919ba25e0c21c00ad3c4a9a6412"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * mutation workOrderFieldCreate($input: WorkOrderFieldCreateInput!) {
     *   workOrderFieldCreate(input: $input) {
     *     id
     *   }
     * }
     * ```
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation workOrderFieldCreate(\$input: WorkOrderFieldCreateInput!) { workOrderFieldCreate(input: \$input) { id } }"

    const val OPERATION_NAME: String = "workOrderFieldCreate"

    /**
     * Any field the block does not set is filled by the resolver, so Data() with no block still
     * returns a complete object. The cast holds because buildData is handed this operation's own
     * Data adapter.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = { },
    ): Data {
      // The "Mutation" typename has to name the same root type as the first argument, or the
      // resolver looks up the wrong fields.
      return buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
          WorkOrderFieldCreateMutation_ResponseAdapter.Data,
        WorkOrderFieldCreateMutationSelections.__root, "Mutation", resolver,
          __CustomScalarAdapters) as Data
    }
  }
}
