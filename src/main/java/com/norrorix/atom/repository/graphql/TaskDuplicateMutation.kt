/*
 * Wraps one GraphQL mutation for the Apollo client: the two constructor values are sent as the
 * $workOrderId and $taskId variables, and the reply's taskDuplicate object is read back into Data
 * as its id and name. The client takes id, document and name to build the request, calls
 * serializeVariables to encode the arguments, and uses adapter and rootField to parse the reply.
 * The companion's Data function builds fake replies without a server.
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
import com.norrorix.atom.repository.graphql.adapter.TaskDuplicateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskDuplicateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskDuplicateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Both values are required because the document declares them as ID!.
 */
data class TaskDuplicateMutation(
  val workOrderId: String,
  val taskId: String
) : Mutation<TaskDuplicateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writes workOrderId and taskId under the variable names used in OPERATION_DOCUMENT.
    TaskDuplicateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = TaskDuplicateMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" and typed as the schema's Mutation, so the selections describe the
   * whole reply.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(TaskDuplicateMutationSelections.__root).build()

  /**
   * Generated from GraphQL selection set of Mutation
   */
  data class Data(
    val taskDuplicate: TaskDuplicate
  ) : Mutation.Data

  /**
   * Generated from GraphQL selection set of taskDuplicate
   */
  data class TaskDuplicate(
    val id: String,
    val name: String
  )

  companion object {
    const val OPERATION_ID: String =
        "3ff4b9090896efc3125624fbc351439a7b7019dc7b85d989642cc597fdf35309"

    /**
     * Each $ is escaped so Kotlin keeps it as a GraphQL variable sign rather than a string
     * template.
     */
    val OPERATION_DOCUMENT: String =
        "mutation taskDuplicate(\$workOrderId: ID!, \$taskId: ID!) { taskDuplicate(workOrderId: \$workOrderId, taskId: \$taskId) { id name } }"

    const val OPERATION_NAME: String = "taskDuplicate"

    /**
     * Fills any field the block leaves unset from the resolver, which draws on the schema types.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
        TaskDuplicateMutation_ResponseAdapter.Data, TaskDuplicateMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters)
  }
}
