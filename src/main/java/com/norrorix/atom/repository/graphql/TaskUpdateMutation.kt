/*
 * Describes one GraphQL write that sends a TaskUpdateInput and reads back the updated task's id,
 * name and originalName. The Apollo runtime takes the document, name and id from this class and
 * writes input as the single $input variable. It then parses the reply with the response adapter
 * into Data and TaskUpdate. rootField and the companion Data function share one selection tree, so
 * test data and real replies take the same shape.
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
import com.norrorix.atom.repository.graphql.adapter.TaskUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskUpdateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskUpdateMutation(
  val input: TaskUpdateInput,
) : Mutation<TaskUpdateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Hands this instance to the generated variables adapter, which writes input as the $input
   * variable that the document declares non-null.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) = com.norrorix.atom.repository.graphql.adapter.TaskUpdateMutation_VariablesAdapter.serializeVariables(writer,
      this, customScalarAdapters, withDefaultValues)

  override fun adapter(): Adapter<Data> =
      com.norrorix.atom.repository.graphql.adapter.TaskUpdateMutation_ResponseAdapter.Data.obj()

  /**
   * Roots the selections at data under the schema Mutation type rather than Query, since a
   * mutation reply is read from the mutation root.
   */
  override fun rootField(): CompiledField {
    val builder = CompiledField.Builder("data",
        com.norrorix.atom.repository.graphql.type.Mutation.type)
    return builder
        .selections(com.norrorix.atom.repository.graphql.selections.TaskUpdateMutationSelections.__root)
        .build()
  }

  /**
   * taskUpdate is null whenever the server returns null for that field.
   */
  data class Data(
    val taskUpdate: TaskUpdate?,
  ) : Mutation.Data

  /**
   * Only the three fields named in the document come back, so task data such as users is not
   * refreshed by this mutation.
   */
  data class TaskUpdate(
    val id: String,
    val name: String,
    val originalName: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "69ebc809c805cd588b00b253d044f24f5f922ee47a5874a1caf8a6255f91e48f"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * mutation taskUpdate($input: TaskUpdateInput!) {
     *   taskUpdate(input: $input) {
     *     id
     *     name
     *     originalName
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String =
        "mutation taskUpdate(${'$'}input: TaskUpdateInput!) { taskUpdate(input: ${'$'}input) { id name originalName } }"

    const val OPERATION_NAME: String = "taskUpdate"

    /**
     * Builds a Data value for tests, with the resolver filling fields not set in block. It uses
     * Mutation as the root type name and the same adapter and selections as a real reply.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
        block: MutationBuilder.() -> Unit = { }) = buildData<TaskUpdateMutation.Data, MutationBuilder>(
        com.norrorix.atom.repository.graphql.type.Mutation.Companion,
        block,
        TaskUpdateMutation_ResponseAdapter.Data,
        TaskUpdateMutationSelections.__root,
        "Mutation",
        resolver,
        __CustomScalarAdapters
    )
  }
}
