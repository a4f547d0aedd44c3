/*
 * Describes the taskAssetRemove GraphQL mutation for the Apollo client. One TaskAssetRemoveInput
 * is sent as $input through the variables adapter, and the reply's single Boolean field is read
 * into Data through adapter(). id(), document() and name() return the companion constants.
 * rootField() and the companion Data builder both use TaskAssetRemoveMutationSelections.__root, so
 * fake Data made for tests follows the same selection as parsing does.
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
import com.norrorix.atom.repository.graphql.adapter.TaskAssetRemoveMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskAssetRemoveMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskAssetRemoveMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskAssetRemoveInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

import java.io.IOException

// AUTO-GENERATED FILE. DO NOT MODIFY.
data class TaskAssetRemoveMutation(
  val input: TaskAssetRemoveInput
) : Mutation<TaskAssetRemoveMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // The writer, this instance and the scalar adapters are forwarded unchanged. The adapter reads
    // input from this instance.
    TaskAssetRemoveMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = TaskAssetRemoveMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named data and typed as the schema's Mutation root, matching the top-level data
   * key of a response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
    )
    .selections(TaskAssetRemoveMutationSelections.__root)
    .build()

  /**
   * taskAssetRemove is a non-nullable Boolean, so a parsed result always holds true or false. The
   * document selects no subfields under it because the field is a scalar.
   */
  data class Data(
    val taskAssetRemove: Boolean
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String = "490a10ebc8a254c3165957408c574265d29f4ef9173ea1a10ce62153978651e9"

    /**
     * The \$ escape keeps $input as literal text; without it Kotlin would read $input as a string
     * template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation taskAssetRemove(\$input: TaskAssetRemoveInput!) { taskAssetRemove(input: \$input) }"

    const val OPERATION_NAME: String = "taskAssetRemove"

    /**
     * @param resolver You can pass a [FakeResolver] to return mocked responses in tests. See [FakeResolver] for available extensions.
     */
    @Throws(IOException::class)
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data {
      // Merges the resolver's defaults with anything set in block. The result is then read through
      // the same response adapter and root selections used for real responses, with the schema's
      // custom scalar adapters.
      return buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
          TaskAssetRemoveMutation_ResponseAdapter.Data, TaskAssetRemoveMutationSelections.__root, "Mutation",
          resolver = resolver, customScalarAdapters = __CustomScalarAdapters)
    }
  }
}
