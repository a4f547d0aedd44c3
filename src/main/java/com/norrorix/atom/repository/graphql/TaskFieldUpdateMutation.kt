/*
 * Defines a GraphQL mutation that sends one TaskFieldUpdateInput and reads back the changed task
 * field. The companion holds the operation text, name and id. serializeVariables hands the input
 * to the variables adapter. adapter() and rootField() use the response adapter and root selections
 * to parse the reply into Data, TaskFieldUpdate and SubField. The companion Data function builds
 * the same Data from a FakeResolver instead of a server reply.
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
import com.norrorix.atom.repository.graphql.adapter.TaskFieldUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskFieldUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskFieldUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskFieldUpdateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskFieldUpdateMutation(
  val input: TaskFieldUpdateInput,
) : Mutation<TaskFieldUpdateMutation.Data> {
  public companion object {
    /**
     * Fixed identifier returned by id(); it must stay paired with OPERATION_DOCUMENT below.
     */
    public const val OPERATION_ID: String = "5493cb5138ef216a890573a0576d2c0ff72b1b43336401884e06e793b2bf4a4e"

    public const val OPERATION_NAME: String = "taskFieldUpdate"

    /**
     * The dollar signs are escaped so the string holds the literal $input variable, not a Kotlin
     * template. Each field in its selection set matches a property of TaskFieldUpdate or SubField.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation taskFieldUpdate(\$input: TaskFieldUpdateInput!) { taskFieldUpdate(input: \$input) { id dataType title value enumeration defaultValue subFieldsTruncated subFields { matchValue nestedField } } }"

    /**
     * By default, DefaultFakeResolver over __Schema.all fills every field. block can set values
     * through MutationBuilder. The result passes through the same response adapter and root
     * selections as a real reply.
     */
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): TaskFieldUpdateMutation.Data = buildData(
          com.norrorix.atom.repository.graphql.type.Mutation,
          block,
          TaskFieldUpdateMutation_ResponseAdapter.Data,
          TaskFieldUpdateMutationSelections.`__root`,
          "Mutation",
          resolver,
          __CustomScalarAdapters
      )
  }

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * The variables adapter reads the input property from this instance and writes it to the JSON
   * writer.
   */
  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = TaskFieldUpdateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)

  public override fun adapter(): Adapter<TaskFieldUpdateMutation.Data> = TaskFieldUpdateMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
    )
        .selections(TaskFieldUpdateMutationSelections.`__root`)
        .build()

  /**
   * taskFieldUpdate is nullable, so a null result in the reply still parses into Data.
   */
  public data class Data(
    public val taskFieldUpdate: TaskFieldUpdate?,
  ) : Mutation.Data

  /**
   * Both values are Any?, so they carry whatever the response adapter reads with no fixed type.
   */
  public data class SubField(
    public val matchValue: Any?,
    public val nestedField: Any?,
  )

  /**
   * Every field except value and defaultValue is non-null, so each must be present in the reply.
   */
  public data class TaskFieldUpdate(
    public val id: kotlin.String,
    public val dataType: TaskFieldDataType,
    public val title: kotlin.String,
    public val value: Any?,
    public val enumeration: List<kotlin.String>,
    public val defaultValue: Any?,
    public val subFieldsTruncated: Boolean,
    public val subFields: List<SubField>,
  )
}
