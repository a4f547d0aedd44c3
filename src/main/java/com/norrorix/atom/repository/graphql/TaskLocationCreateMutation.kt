/*
 * Describes the GraphQL mutation that creates a task location, for the Apollo Kotlin client. The
 * single `input` value is written out as the `$input` variable by the variables adapter. The reply
 * is read by the response adapter into `Data`, which holds one `TaskLocationCreate`, which in turn
 * holds an optional list of `Data1` entries. The companion object supplies the operation id, name
 * and document text, plus a builder for fake response data.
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
import com.norrorix.atom.repository.graphql.adapter.TaskLocationCreateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskLocationCreateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskLocationCreateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskLocationCreateInput
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskLocationCreateMutation(
  val input: TaskLocationCreateInput,
) : Mutation<TaskLocationCreateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The generated adapter writes `input` as `$input`, and `withDefaultValues` is passed through
    // unchanged.
    TaskLocationCreateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * `obj()` wraps the generated field adapter so it reads and writes the response's `data` object
   * as a JSON object.
   */
  override fun adapter(): Adapter<Data> = TaskLocationCreateMutation_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree under a root field named "data" of the schema's `Mutation` type,
   * matching the fields that the document requests.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(TaskLocationCreateMutationSelections.__root).build()

  data class Data(
    val taskLocationCreate: TaskLocationCreate,
  ) : Mutation.Data

  /**
   * `geometry` is typed `Any`, so callers must cast it themselves. `data` may be null, and its
   * list may contain null entries.
   */
  data class TaskLocationCreate(
    val id: String,
    val workOrderId: String,
    val taskId: String,
    val name: String,
    val geometry: Any,
    val data: List<Data1?>?,
  )

  /**
   * Every field is nullable, mirroring the `data { title dataType enumeration value }` selection
   * in the document.
   */
  data class Data1(
    val title: String?,
    val dataType: TaskLocationDataType?,
    val enumeration: List<String>?,
    val value: Any?,
  )

  companion object {
    const val OPERATION_ID: String =
        "49ea48288eaffa7639553c7661642dc649cdeb92fd4fbbb53e217869e26accad"

    const val OPERATION_NAME: String = "taskLocationCreate"

    /**
     * `${'$'}` yields a literal dollar sign, so `$input` stays a GraphQL variable instead of being
     * read as a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation taskLocationCreate(${'$'}input: TaskLocationCreateInput!) { taskLocationCreate(input: ${'$'}input) { id workOrderId taskId name geometry data { title dataType enumeration value } } }"

    // Builds fake response data for tests from the schema and the given builder block.
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Mutation,
      block,
      TaskLocationCreateMutation_ResponseAdapter.Data,
      TaskLocationCreateMutationSelections.__root,
      "Mutation",
      resolver,
      __CustomScalarAdapters,
    )
  }
}
