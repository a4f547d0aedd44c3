/*
 * Describes one GraphQL mutation that updates a task user group: it takes a
 * TaskUserGroupUpdateInput and reads back the group's id, name and estimatedCost. The client calls
 * id, document and name to identify and send the operation, serializeVariables to write the input,
 * and adapter to parse the reply into Data. rootField ties the selections to the schema's Mutation
 * type. The companion holds the fixed operation text and a builder for fake response data.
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
import com.norrorix.atom.repository.graphql.adapter.TaskUserGroupUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskUserGroupUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskUserGroupUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskUserGroupUpdateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskUserGroupUpdateMutation(
  val input: TaskUserGroupUpdateInput
) : Mutation<TaskUserGroupUpdateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter and passes withDefaultValues through unchanged, so that
   * adapter decides whether defaulted input fields are written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    TaskUserGroupUpdateMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = TaskUserGroupUpdateMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and carries the root selections, the same selections the fake
   * Data builder below uses.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(selections = TaskUserGroupUpdateMutationSelections.__root).build()

  /**
   * The field is nullable, so callers must handle a response in which taskUserGroupUpdate is null.
   */
  data class Data(
    val taskUserGroupUpdate: TaskUserGroupUpdate?
  ) : Mutation.Data

  /**
   * The fields match the selection "id name estimatedCost" in OPERATION_DOCUMENT. Adding a field
   * here without adding it to that text and to the response adapter would leave it unrequested and
   * unparsed.
   */
  data class TaskUserGroupUpdate(
    val id: String,
    val name: String,
    val estimatedCost: Double
  )

  companion object {
    const val OPERATION_ID: String =
        "ab854723d83cbea436df5944d9d51d5365b1344f2162172a305f37cea35c9796"

    /**
     * The text is split after each "$" so Kotlin does not read "$input" as a string template, and
     * the result keeps the literal "$input" variable reference.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation taskUserGroupUpdate($" +
              "input: TaskUserGroupUpdateInput!) { taskUserGroupUpdate(input: $" +
              "input) { id name estimatedCost } }"

    const val OPERATION_NAME: String = "taskUserGroupUpdate"

    // Builds response data from the fake resolver
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
        TaskUserGroupUpdateMutation_ResponseAdapter.Data, TaskUserGroupUpdateMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters)
  }
}
