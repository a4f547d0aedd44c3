/*
 * Describes the GraphQL mutation timeEntriesUpdateByApprover to Apollo. It sends one input object
 * as the required $input variable and expects a single non-null Boolean back in Data. The
 * operation holds no logic of its own: the generated variables adapter writes the variables, the
 * response adapter reads the reply, and rootField pairs the reply with the schema's Mutation type
 * and generated selections. id, document and name return companion constants, and the companion
 * Data function fills a Data from a fake resolver so no server is needed.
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
import com.norrorix.atom.repository.graphql.adapter.TimeEntriesUpdateByApproverMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TimeEntriesUpdateByApproverMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TimeEntriesUpdateByApproverMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TimeEntriesUpdateByApproverInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TimeEntriesUpdateByApproverMutation(
  val input: TimeEntriesUpdateByApproverInput
) : Mutation<TimeEntriesUpdateByApproverMutation.Data> {
  data class Data(
    val timeEntriesUpdateByApprover: Boolean
  ) : Mutation.Data

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Hands this instance to the adapter, which reads input from it, and passes the default-values
    // flag through as received.
    TimeEntriesUpdateByApproverMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = TimeEntriesUpdateByApproverMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named data, as in a GraphQL response envelope, so walking the selections starts at
   * the Mutation type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(TimeEntriesUpdateByApproverMutationSelections.__root).build()

  companion object {
    const val OPERATION_ID: String =
        "7ab70538578953f07941329a7da2f3360ca7ad43ed42676f5b17c47cda4e0e7f"

    // Because this is a getter, the text is produced on each read, and ${'$'} puts a literal
    // dollar sign before input.
    val OPERATION_DOCUMENT: String
      get() = "mutation timeEntriesUpdateByApprover(${'$'}input: TimeEntriesUpdateByApproverInput!) { timeEntriesUpdateByApprover(input: ${'$'}input) }"

    const val OPERATION_NAME: String = "timeEntriesUpdateByApprover"

    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation,
        block,
        TimeEntriesUpdateByApproverMutation_ResponseAdapter.Data,
        TimeEntriesUpdateByApproverMutationSelections.__root, "Mutation", resolver,
        __CustomScalarAdapters)
  }
}
