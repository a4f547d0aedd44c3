/*
 * Defines a GraphQL mutation that sends one WorkOrderUpdateInput and reads back the updated work
 * order's fields. When it runs, the variables adapter writes the input and the response adapter
 * parses the reply into Data. rootField links the selection set to the schema's Mutation type. The
 * companion object holds the operation text, name and hash id, and a factory that builds Data from
 * a fake resolver.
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
import com.norrorix.atom.repository.graphql.adapter.WorkOrderUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.WorkOrderUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.WorkOrderUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.WorkOrderUpdateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class WorkOrderUpdateMutation(
    val workOrder: WorkOrderUpdateInput,
) : Mutation<WorkOrderUpdateMutation.Data> {
  /**
   * Returns the fixed hash so the client can identify the operation without sending its full text.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The whole mutation is passed so the adapter can read workOrder from it; withDefaultValues is
    // forwarded unchanged.
    WorkOrderUpdateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = WorkOrderUpdateMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(WorkOrderUpdateMutationSelections.__root).build()

  /**
   * workOrderUpdate is nullable, so a null result from the server still parses.
   */
  data class Data(
    val workOrderUpdate: WorkOrderUpdate?,
  ) : Mutation.Data

  data class WorkOrderUpdate(
    val id: String,
    val name: String,
    val dueDate: Long?,
    val location: Any?,
    val isLocationBased: Boolean,
    val statusId: String,
    val priorityId: Int,
    val completionDate: Long?,
    val leadAssigneeId: String,
    val mainPhotoId: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "7a89ed222d0ff48bb6d833bb576d2576c9fc84274df3f76963fead619b4e964a"

    /**
     * The getter builds the string on each access; each ${'$'} yields a literal dollar sign so
     * Kotlin does not interpolate the variable name.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation workOrderUpdate(${'$'}workOrder: WorkOrderUpdateInput!) { workOrderUpdate(workOrder: ${'$'}workOrder) { id name dueDate location isLocationBased statusId priorityId completionDate leadAssigneeId mainPhotoId } }"

    const val OPERATION_NAME: String = "workOrderUpdate"

    /**
     * Fields set in block come from the builder, and the resolver fills the rest. The result is
     * then read through the same response adapter and selections as a real reply.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: MutationBuilder.() -> Unit = {}): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block, WorkOrderUpdateMutation_ResponseAdapter.Data, WorkOrderUpdateMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters)}
}
