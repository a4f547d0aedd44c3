/*
 * Defines the GraphQL mutation that sends a TaskUsersAddInput as $input and reads back the added
 * task's id, name and estimatedCost. Apollo calls serializeVariables to write the request
 * variables and adapter() to parse the reply, while rootField() gives the same selections as a
 * compiled field tree. The companion object keeps the operation constants and a Data builder that
 * fills fields from a fake resolver, for use without a server.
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
import com.norrorix.atom.repository.graphql.adapter.TaskUsersAddMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskUsersAddMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskUsersAddMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskUsersAddInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskUsersAddMutation(
  val input: TaskUsersAddInput
) : Mutation<TaskUsersAddMutation.Data> {
  /**
   * Returns the constant identifier kept in the companion object next to the document text.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Passes this whole operation to the variables adapter, which writes input under the $input
    // name declared in OPERATION_DOCUMENT.
    TaskUsersAddMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so it reads a whole JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = TaskUsersAddMutation_ResponseAdapter.Data.obj()

  /**
   * Root field named data, typed as the schema's Mutation, carrying the selections of
   * TaskUsersAddMutationSelections so it mirrors the id, name and estimatedCost the document asks
   * for.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(
    selections = TaskUsersAddMutationSelections.__root
  ).build()

  data class Data(
    val taskUsersAdd: TaskUsersAdd?
  ) : Mutation.Data

  data class TaskUsersAdd(
    val id: String,
    val name: String,
    val estimatedCost: Double
  )

  companion object {
    const val OPERATION_ID: String = "e0da7ef5d82927f7760c89c7563f29f68784a3b4125ebb1b662e06537db05561"


    const val OPERATION_NAME: String = "taskUsersAdd"

    val OPERATION_DOCUMENT: String
      get() = "mutation taskUsersAdd(\$input: TaskUsersAddInput!) { taskUsersAdd(input: \$input) { id name estimatedCost } }"

    /**
     * Named like the Data class, so Data { ... } builds a fake reply: the block sets chosen
     * fields, the resolver supplies the rest, and buildData's result is cast to Data.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data {
      return buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
          TaskUsersAddMutation_ResponseAdapter.Data, TaskUsersAddMutationSelections.__root,
          "Mutation", resolver, __CustomScalarAdapters) as Data
    }
  }
}
