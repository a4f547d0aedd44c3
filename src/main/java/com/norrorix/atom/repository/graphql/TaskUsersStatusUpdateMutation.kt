/*
 * Describes the taskUsersStatusUpdate GraphQL mutation for the Apollo client: the client sends
 * document() or id(), writes input through the variables adapter and reads the reply through the
 * response adapter into Data. rootField gives Apollo the operation's field tree, and the
 * companion's Data builder fills a Data from a MutationBuilder block without a server. Being a
 * data class, two mutations with equal input are equal.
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
import com.norrorix.atom.repository.graphql.adapter.TaskUsersStatusUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskUsersStatusUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskUsersStatusUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskUsersStatusUpdateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Mutation that sets the status of the listed users on one task; the server answers true or false.
 */
data class TaskUsersStatusUpdateMutation(
  val input: TaskUsersStatusUpdateInput
) : Mutation<TaskUsersStatusUpdateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Writes the input under the GraphQL variable name "input".
    TaskUsersStatusUpdateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the adapter so it reads and writes the surrounding JSON object; the inner adapter
   * only handles the fields.
   */
  override fun adapter(): Adapter<Data> = TaskUsersStatusUpdateMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named data and typed as the schema's Mutation, so the selections start at the
   * mutation's top-level fields.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(
    selections = TaskUsersStatusUpdateMutationSelections.__root
  ).build()

  data class Data(
    val taskUsersStatusUpdate: Boolean
  ) : Mutation.Data

  companion object {
    /**
     * id() returns this value; with persisted queries the server looks the operation up by it, so
     * it has to stay paired with OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String = "60d956060324b2bfdd49675608f2e6e313e8dba95a5c50958e59c9e9ee17c068"

    /**
     * Minimized form of:
     * ```
     * mutation taskUsersStatusUpdate($input: TaskUsersStatusUpdateInput!) { taskUsersStatusUpdate(input: $input) }
     * ```
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation taskUsersStatusUpdate(\$input: TaskUsersStatusUpdateInput!) { taskUsersStatusUpdate(input: \$input) }"

    const val OPERATION_NAME: String = "taskUsersStatusUpdate"

    /**
     * Builds a Data without a server. The resolver fills any field the block leaves unset.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data {
      // The Mutation typename and the same selections and adapter as a real response make the
      // built Data match what fromJson would return.
      return buildData(com.norrorix.atom.repository.graphql.type.Mutation, block, TaskUsersStatusUpdateMutation_ResponseAdapter.Data,
          TaskUsersStatusUpdateMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters)
    }
  }
}
