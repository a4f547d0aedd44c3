/*
 * Wraps a GraphQL mutation that sends one WorkOrderFieldDeleteInput and reads back a single
 * Boolean, in the shape Apollo Kotlin's Mutation interface expects. Calls flow as for any Apollo
 * operation: id(), document() and name() return companion constants, serializeVariables writes the
 * input, and adapter() decodes the reply into Data. rootField() links the Mutation schema type
 * with the selections object, and the companion's Data function builds fake replies through the
 * same adapter and selections.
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
import com.norrorix.atom.repository.graphql.adapter.WorkOrderFieldDeleteMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.WorkOrderFieldDeleteMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.WorkOrderFieldDeleteMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldDeleteInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class WorkOrderFieldDeleteMutation(
  val input: WorkOrderFieldDeleteInput,
) : Mutation<WorkOrderFieldDeleteMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Hands this to the variables adapter so input is written as $input. The customScalarAdapters
   * and withDefaultValues arguments are passed through unchanged.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = WorkOrderFieldDeleteMutation_VariablesAdapter.serializeVariables(writer, this,
      customScalarAdapters, withDefaultValues)

  override fun adapter(): Adapter<Data> = WorkOrderFieldDeleteMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" because that key holds the payload of every GraphQL reply.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
  .selections(selections = WorkOrderFieldDeleteMutationSelections.__root).build()

  /**
   * The field is a scalar and not an object, so the document has no sub-selection and no nested
   * result class. Because it is non-null, a reply carrying null for it cannot be mapped to this
   * type.
   */
  data class Data(
    val workOrderFieldDelete: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "7cd5992ae5184f138f916f8e3ededd007cfa69a2849ed4db3ead8d3e2be27f62"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * mutation workOrderFieldDelete($input: WorkOrderFieldDeleteInput!) {
     *   workOrderFieldDelete(input: $input)
     * }
     * ```
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation workOrderFieldDelete(\$input: WorkOrderFieldDeleteInput!) { workOrderFieldDelete(input: \$input) }"

    const val OPERATION_NAME: String = "workOrderFieldDelete"

    /**
     * Builds a Data for tests. When the block does not set workOrderFieldDelete, the resolver
     * supplies the Boolean. The final cast holds because this operation's Data adapter is passed
     * in.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = { },
    ): Data {
      return buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
          WorkOrderFieldDeleteMutation_ResponseAdapter.Data,
        WorkOrderFieldDeleteMutationSelections.__root, "Mutation", resolver,
          __CustomScalarAdapters) as Data
    }
  }
}
