/*
 * Defines one GraphQL mutation for the Apollo client: it carries a TaskUserUpdateInput, writes it
 * as the $input variable through the variables adapter, and reads the reply's taskUserUpdate
 * object into Data through the response adapter. The companion object holds the operation's name,
 * id and document text, plus a builder that assembles Data without a server, filling unset fields
 * from a fake resolver.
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
import com.norrorix.atom.repository.graphql.adapter.TaskUserUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskUserUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskUserUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskUserUpdateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskUserUpdateMutation(
  val input: TaskUserUpdateInput
) : Mutation<TaskUserUpdateMutation.Data> {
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
    // Delegates to the variables adapter, which writes input under the $input name that
    // OPERATION_DOCUMENT declares; withDefaultValues is passed through unchanged.
    TaskUserUpdateMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so it reads a whole JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = TaskUserUpdateMutation_ResponseAdapter.Data.obj()

  /**
   * Describes the reply's root as a field named data of the schema's Mutation type, with the same
   * selections as the document, so its shape matches what the response adapter reads.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(
    selections = TaskUserUpdateMutationSelections.__root
  ).build()

  data class Data(
    val taskUserUpdate: TaskUserUpdate?
  ) : Mutation.Data

  data class TaskUserUpdate(
    val id: String,
    val name: String
  )

  companion object {
    const val OPERATION_ID: String = "e0f97120daf425dff013e77e83923ac915b79d28131d72da288e09485c8bd2d1"


    const val OPERATION_NAME: String = "taskUserUpdate"

    val OPERATION_DOCUMENT: String
      get() = "mutation taskUserUpdate(\$input: TaskUserUpdateInput!) { taskUserUpdate(input: \$input) { id name } }"

    /**
     * Shares the Data class's name, so Data { ... } builds a response for tests: the
     * MutationBuilder block sets fields, the resolver supplies any left unset, and the result is
     * cast to Data.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data {
      return buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
          TaskUserUpdateMutation_ResponseAdapter.Data, TaskUserUpdateMutationSelections.__root,
          "Mutation", resolver, __CustomScalarAdapters) as Data
    }
  }
}
