/*
 * Describes a GraphQL mutation that deletes one task location by its ID and reads back a single
 * non-null Boolean. The Apollo runtime calls id, name and document to get the companion constants.
 * It writes the id through the variables adapter and parses the reply through the response adapter
 * into Data, using the selections attached in rootField. The companion Data function builds fake
 * replies for tests.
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
import com.norrorix.atom.repository.graphql.adapter.TaskLocationDeleteMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskLocationDeleteMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskLocationDeleteMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskLocationDeleteMutation(
  val id: String,
) : Mutation<TaskLocationDeleteMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    TaskLocationDeleteMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = TaskLocationDeleteMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(TaskLocationDeleteMutationSelections.__root).build()

  /**
   * The query selects taskLocationDelete with no sub-fields, so this flag is the whole reply; its
   * meaning is set by the server.
   */
  data class Data(
    val taskLocationDelete: Boolean,
  ) : Mutation.Data

  companion object {
    /**
     * Returned by id(); it is a fixed string distinct from the autocomplete operation's id.
     */
    const val OPERATION_ID: String =
        "d6625cb6b3602b33af7f3caedfbc92106d041343bb283c1d70e7a25b1f4cc196"

    const val OPERATION_NAME: String = "taskLocationDelete"

    /**
     * The variable name $id here must match the name the variables adapter writes.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation taskLocationDelete(\$id: ID!) { taskLocationDelete(id: \$id) }"

    /**
     * Builds a fake Data for tests; the resolver supplies taskLocationDelete unless block sets it.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: MutationBuilder.() -> Unit = {}): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block, TaskLocationDeleteMutation_ResponseAdapter.Data, TaskLocationDeleteMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters) as Data
  }
}
