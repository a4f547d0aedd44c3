/*
 * Describes the taskLocationUpdate GraphQL mutation for an Apollo client. The caller's
 * TaskLocationUpdateInput is written as the single $input variable by the variables adapter. The
 * response is read by the response adapter into Data, which holds one TaskLocationUpdate with an
 * optional list of Data1 entries. rootField and the companion's Data builder both use the same
 * root selections.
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
import com.norrorix.atom.repository.graphql.adapter.TaskLocationUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskLocationUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskLocationUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.TaskLocationUpdateInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Because this is a data class, two mutations with equal inputs are equal and hash alike.
 */
data class TaskLocationUpdateMutation(val input : TaskLocationUpdateInput) : Mutation<TaskLocationUpdateMutation.Data> {
  /**
   * Every instance returns the same OPERATION_ID, whatever its input.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * withDefaultValues is passed through unchanged, so the adapter alone decides how default values
   * are written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    TaskLocationUpdateMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the field adapter so the whole response is read as a JSON object.
   */
  override fun adapter(): Adapter<Data> = TaskLocationUpdateMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" and typed as the schema's Mutation, mirroring the shape that Data
   * parses.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
  .selections(TaskLocationUpdateMutationSelections.__root)
  .build()

  data class Data(
    val taskLocationUpdate: TaskLocationUpdate
  ) : Mutation.Data

  data class TaskLocationUpdate(
    val id: String,
    val workOrderId: String,
    val taskId: String,
    val name: String,
    val geometry: Any,
    val createdDate: Long?,
    val createdBy: String?,
    val updatedDate: Long?,
    val updatedBy: String?,
    val data: List<Data1>?
  )

  data class Data1(
    val title: String?,
    val dataType: TaskLocationDataType?,
    val enumeration: List<String>?,
    val value: Any?
  )

  companion object {
    const val OPERATION_ID: String =
        "a1ad8b5572d2a8363e729b1689b483c8084813d47dda303eb0fd8041bb2ee2e0"

    /**
     * The ${'$'} form emits a literal dollar sign, so Kotlin does not treat $input as string
     * interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation taskLocationUpdate(${'$'}input: TaskLocationUpdateInput!) { taskLocationUpdate(input: ${'$'}input) { id workOrderId taskId name geometry createdDate createdBy updatedDate updatedBy data { title dataType enumeration value } } }"

    const val OPERATION_NAME: String = "taskLocationUpdate"

    /**
     * Builds a Data for tests: the block sets chosen fields and the resolver fills the rest.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: MutationBuilder.() -> Unit = {}):
        Data = buildData(
        com.norrorix.atom.repository.graphql.type.Mutation,
        block,
        TaskLocationUpdateMutation_ResponseAdapter.Data,
        TaskLocationUpdateMutationSelections.__root,
        "Mutation",
        resolver,
        __CustomScalarAdapters
    )
  }
}
