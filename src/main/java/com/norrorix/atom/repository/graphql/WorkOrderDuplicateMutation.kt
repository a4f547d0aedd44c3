/*
 * Describes the GraphQL workOrderDuplicate mutation, which sends one id and gets back one nullable
 * string. The Apollo runtime reads the fixed id, name and document from the companion. It writes
 * the id variable through WorkOrderDuplicateMutation_VariablesAdapter and decodes the reply into
 * Data through WorkOrderDuplicateMutation_ResponseAdapter. rootField ties the reply to
 * WorkOrderDuplicateMutationSelections.__root, which the companion's Data builder also uses for
 * fake replies.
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
import com.norrorix.atom.repository.graphql.adapter.WorkOrderDuplicateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.WorkOrderDuplicateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.WorkOrderDuplicateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

@Suppress("ArrayInDataClass")
data class WorkOrderDuplicateMutation(
  val id: String
) : Mutation<WorkOrderDuplicateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Writes only the id variable, which the document declares as non-null ID!, so this property
    // must hold the work order's id.
    WorkOrderDuplicateMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = WorkOrderDuplicateMutation_ResponseAdapter.Data.obj()

  /**
   * Uses the fully qualified schema Mutation type, since Mutation alone here names Apollo's
   * interface.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
    .selections(WorkOrderDuplicateMutationSelections.__root)
    .build()

  data class Data(
    val workOrderDuplicate: String?
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "bcb532ef1cbb2147b6ca9a08c422112cd36a7e6fe948d54f691a1452ce03398b"

    /**
     * Both "$" + "id" and ${'$'}id give a literal $id, so the text reads mutation
     * workOrderDuplicate($id: ID!) { workOrderDuplicate(id: $id) }.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation workOrderDuplicate($" + "id: ID!) { workOrderDuplicate(id: ${'$'}id) }"

    const val OPERATION_NAME: String = "workOrderDuplicate"

    /**
     * The default resolver draws fake values from __Schema.all, and block can override fields
     * through MutationBuilder before the response adapter decodes the result and the cast returns
     * it.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: MutationBuilder.() ->
        Unit = {}): WorkOrderDuplicateMutation.Data =
        buildData(com.norrorix.atom.repository.graphql.type.Mutation.Companion, block,
        WorkOrderDuplicateMutation_ResponseAdapter.Data,
        WorkOrderDuplicateMutationSelections.__root,
        "Mutation",
        resolver,
        __CustomScalarAdapters) as WorkOrderDuplicateMutation.Data
  }
}
