/*
 * Describes one GraphQL mutation that removes a task user group: it takes a
 * TaskUserGroupRemoveInput and reads back the group's id and name. The client calls id, document
 * and name to identify and send the operation, serializeVariables to write the input, and adapter
 * to parse the reply into Data. rootField ties the selections to the schema's Mutation type. The
 * companion holds the fixed operation text and a builder for fake response data.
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
import com.norrorix.atom.repository.graphql.adapter.TaskUserGroupRemoveMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskUserGroupRemoveMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskUserGroupRemoveMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskUserGroupRemoveInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskUserGroupRemoveMutation(
  val input: TaskUserGroupRemoveInput
) : Mutation<TaskUserGroupRemoveMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter and passes withDefaultValues through unchanged, so that
   * adapter decides whether defaulted input fields are written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    TaskUserGroupRemoveMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = TaskUserGroupRemoveMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and carries the root selections, the same selections the fake
   * Data builder below uses.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(selections = TaskUserGroupRemoveMutationSelections.__root).build()

  /**
   * The field is nullable, so callers must handle a response in which taskUserGroupRemove is null.
   */
  data class Data(
    val taskUserGroupRemove: TaskUserGroupRemove?
  ) : Mutation.Data

  data class TaskUserGroupRemove(
    val id: String,
    val name: String
  )

  companion object {
    const val OPERATION_ID: String =
        "bff7f8f5034d89cb1a2427af6265a0ba4edef3acfc16e5f11b55aa466061b790"

    /**
     * The text is split after each "$" so Kotlin does not read "$input" as a string template, and
     * the result keeps the literal "$input" variable reference.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation taskUserGroupRemove($" +
              "input: TaskUserGroupRemoveInput!) { taskUserGroupRemove(input: $" +
              "input) { id name } }"

    const val OPERATION_NAME: String = "taskUserGroupRemove"

    // Builds response data from the fake resolver
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
        TaskUserGroupRemoveMutation_ResponseAdapter.Data, TaskUserGroupRemoveMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters)
  }
}
