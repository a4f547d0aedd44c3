/*
 * Describes one GraphQL mutation that sends a TaskLocationSimpleInput and reads back a list of
 * location components and a mile-post range, for use with the Apollo Kotlin runtime. The runtime
 * gets the operation id, name and query text from the companion constants. It writes the input
 * through the variables adapter and parses the reply with the response adapter into the nested
 * Data, TaskLocationDataAutocomplete and Component classes. The selections attached in rootField
 * describe the fields of that reply. The companion Data function builds a fake reply for tests
 * from a resolver and an optional builder block.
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
import com.norrorix.atom.repository.graphql.adapter.TaskLocationDataAutocompleteMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskLocationDataAutocompleteMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskLocationDataAutocompleteMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.TaskLocationSimpleInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskLocationDataAutocompleteMutation(
  val input: TaskLocationSimpleInput,
) : Mutation<TaskLocationDataAutocompleteMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Hands the JSON writing of input to the variables adapter, passing withDefaultValues through
   * unchanged.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    TaskLocationDataAutocompleteMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = TaskLocationDataAutocompleteMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed as the schema's Mutation type, with this operation's
   * selections attached.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(TaskLocationDataAutocompleteMutationSelections.__root).build()

  data class Data(
    val taskLocationDataAutocomplete: TaskLocationDataAutocomplete,
  ) : Mutation.Data

  /**
   * Every field is nullable and components may hold null entries, so callers must check each level
   * before use.
   */
  data class TaskLocationDataAutocomplete(
    val components: List<Component?>?,
    val minMilePost: Double?,
    val maxMilePost: Double?,
  )

  /**
   * value is kept as Any?, so callers must check and cast it themselves.
   */
  data class Component(
    val title: String?,
    val dataType: TaskLocationDataType?,
    val enumeration: List<String?>?,
    val `value`: Any?,
  )

  companion object {
    const val OPERATION_ID: String =
        "ddfa8c717fb8f564d2872a94932c7370a2ea1b8e87ea5aa2eae6200286628070"

    const val OPERATION_NAME: String = "taskLocationDataAutocomplete"

    /**
     * The query text must name the same fields that Data and its nested classes hold, so a change
     * here needs matching changes there and in the response adapter.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation taskLocationDataAutocomplete(\$input: TaskLocationSimpleInput!) { taskLocationDataAutocomplete(input: \$input) { components { title dataType enumeration value } minMilePost maxMilePost } }"

    /**
     * Builds a Data object without a server: fields not set in block are filled by the resolver,
     * which by default uses the schema's types, and the result is cast to Data.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: MutationBuilder.() -> Unit = {}): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block, TaskLocationDataAutocompleteMutation_ResponseAdapter.Data, TaskLocationDataAutocompleteMutationSelections.__root, "Mutation", resolver, __CustomScalarAdapters) as Data
  }
}
