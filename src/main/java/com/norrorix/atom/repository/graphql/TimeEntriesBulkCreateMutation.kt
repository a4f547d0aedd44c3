/*
 * Describes the timeEntriesBulkCreate GraphQL mutation for the Apollo client: the list of inputs
 * is written as one variable, the server's single Boolean reply is read into Data, and rootField
 * hands the mutation's selections to Apollo. The companion's Data builder fills a Data from a
 * MutationBuilder block without a server. Being a data class, mutations with equal input lists are
 * equal.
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
import com.norrorix.atom.repository.graphql.adapter.TimeEntriesBulkCreateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TimeEntriesBulkCreateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TimeEntriesBulkCreateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TimeEntryCreateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Mutation that creates several time entries in one request; the server answers true or false.
 */
data class TimeEntriesBulkCreateMutation(
  val timeEntryCreateInputs: List<TimeEntryCreateInput>
) : Mutation<TimeEntriesBulkCreateMutation.Data> {
  /**
   * Returns OPERATION_ID, which has to stay paired with OPERATION_DOCUMENT since both name the
   * same operation to the server.
   */
  override fun id(): String = OPERATION_ID

  /**
   * The variable is typed [TimeEntryCreateInput!]!, so the list and each entry must be non-null;
   * an empty list is still a valid value.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // timeEntryCreateInputs goes out as the GraphQL variable "input".
    TimeEntriesBulkCreateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the adapter so it reads and writes the JSON object around the fields.
   */
  override fun adapter(): Adapter<Data> = TimeEntriesBulkCreateMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(
    selections = TimeEntriesBulkCreateMutationSelections.__root
  ).build()

  /**
   * One Boolean covers the whole batch; the reply carries no per-entry result or created ids.
   */
  data class Data(
    val timeEntriesBulkCreate: Boolean
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String = "dfff162020f773d2f4c3889ff7d8667decb4a8007e39036511a0653a845e5686"

    /**
     * Minimized form of:
     * ```
     * mutation timeEntriesBulkCreate($input: [TimeEntryCreateInput!]!) { timeEntriesBulkCreate(input: $input) }
     * ```
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation timeEntriesBulkCreate(\$input: [TimeEntryCreateInput!]!) { timeEntriesBulkCreate(input: \$input) }"

    /**
     * Matches the operation name inside OPERATION_DOCUMENT; name() returns it.
     */
    const val OPERATION_NAME: String = "timeEntriesBulkCreate"

    /**
     * Builds a Data without a server. The resolver fills any field the block leaves unset.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data {
      // Uses the Mutation typename and this operation's selections and response adapter, so the
      // built Data has the shape a real reply parses to.
      return buildData(com.norrorix.atom.repository.graphql.type.Mutation, block, TimeEntriesBulkCreateMutation_ResponseAdapter.Data,
          TimeEntriesBulkCreateMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters)
    }
  }
}
