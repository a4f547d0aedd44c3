/*
 * Defines a GraphQL mutation that sends a TaskUserRemoveInput and reads back only the `id` of the
 * returned taskUserRemove object. The Mutation overrides supply the operation's identifier, text
 * and name. serializeVariables writes `input` through the variables adapter. adapter parses the
 * response into Data, and rootField describes the same selection as a compiled tree. The
 * companion's Data builder produces fake responses from the schema without a server.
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
import com.norrorix.atom.repository.graphql.adapter.TaskUserRemoveMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskUserRemoveMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskUserRemoveMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskUserRemoveInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Remove user from task.
 */
data class TaskUserRemoveMutation(
  val input: TaskUserRemoveInput
) : Mutation<TaskUserRemoveMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    // Writes `input` under the `$input` variable that OPERATION_DOCUMENT declares, passing
    // withDefaultValues through unchanged.
    TaskUserRemoveMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * The response adapter reads the `taskUserRemove { id }` shape, so the document and this adapter
   * must change together.
   */
  override fun adapter(): Adapter<Data> = TaskUserRemoveMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = com.apollographql.apollo.api.CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(TaskUserRemoveMutationSelections.__root).build()

  companion object {
    const val OPERATION_ID: String =
        "8bae9f33d73a43365f29164d0e8cf887ca3045c7140fb8863920e47ed14e6062"

    val OPERATION_DOCUMENT: String =
        "mutation taskUserRemove(${'$'}input: TaskUserRemoveInput!) { taskUserRemove(input: ${'$'}input) { id } }"

    const val OPERATION_NAME: String = "taskUserRemove"

    // block sets Mutation fields directly, and the resolver supplies schema-based fake values for
    // every selected field left unset.
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
        TaskUserRemoveMutation_ResponseAdapter.Data, TaskUserRemoveMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters)
  }

  /**
   * [TaskUserRemove]
   */
  data class TaskUserRemove(
    /**
     * ID of the task
     */
    val id: String
  )

  /**
   * taskUserRemove is nullable, so a successful parse can still yield no removed task.
   */
  data class Data(
    val taskUserRemove: TaskUserRemove?
  ) : Mutation.Data
}
