/*
 * Describes the TaskAssetsAdd GraphQL mutation, which sends one TaskAssetsAddInput variable and
 * receives a list of strings. The Apollo runtime reads id, document and name to build the request,
 * then calls serializeVariables to write the variables. It parses the reply through adapter() into
 * Data. rootField exposes the same selection tree rooted at the Mutation type. The companion's
 * Data function builds a Data value from a FakeResolver instead of a server reply.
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
import com.norrorix.atom.repository.graphql.adapter.TaskAssetsAddMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskAssetsAddMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskAssetsAddMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskAssetsAddInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Equality and hashing come only from `input`, so two mutations with equal inputs compare equal.
 */
data class TaskAssetsAddMutation(val input: TaskAssetsAddInput) : Mutation<TaskAssetsAddMutation.Data> {

  override fun id() = OPERATION_ID

  override fun document() = OPERATION_DOCUMENT

  override fun name() = OPERATION_NAME

  /**
   * The variables adapter writes this instance's `input`, and `withDefaultValues` is passed
   * through unchanged.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) = TaskAssetsAddMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)

  /**
   * obj() turns the object adapter into an Adapter<Data> that reads the JSON object found under
   * "data".
   */
  override fun adapter(): Adapter<Data> = TaskAssetsAddMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
    .selections(TaskAssetsAddMutationSelections.__root)
    .build()

  /**
   * The list and its strings are non-null, matching the document's `taskAssetsAdd` field, which
   * has no sub-selection.
   */
  data class Data(
    val taskAssetsAdd: List<String>
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String = "7b812d485162b785ee20bc88664e84fa86923df3c0ac96c24fc0bde35ca3380b"
    const val OPERATION_NAME: String = "TaskAssetsAdd"
    val OPERATION_DOCUMENT: String
      get() = "mutation TaskAssetsAdd(${'$'}input: TaskAssetsAddInput!) { taskAssetsAdd(input: ${'$'}input) }"

    /**
     * buildData walks the root selections for the Mutation type. Values set in `block` are used
     * first, and the resolver supplies every field left unset.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Mutation,
      block,
      TaskAssetsAddMutation_ResponseAdapter.Data,
      TaskAssetsAddMutationSelections.__root,
      "Mutation",
      resolver,
      __CustomScalarAdapters
    )
  }
}
