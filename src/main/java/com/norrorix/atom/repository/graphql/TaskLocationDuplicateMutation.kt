/*
 * Defines a GraphQL mutation that duplicates a task location by its id and parses the returned
 * copy into typed Kotlin objects. The instance holds only the id variable, which
 * serializeVariables writes out. The response adapter reads the reply into Data, which holds a
 * TaskLocationDuplicate that holds a list of Data1 entries. rootField and the companion's Data
 * builder both use the same root selections, so fake data built for tests has the same shape as a
 * real response.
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
import com.norrorix.atom.repository.graphql.adapter.TaskLocationDuplicateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskLocationDuplicateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskLocationDuplicateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Duplicate a task location by ID.
 */
data class TaskLocationDuplicateMutation(
  val id: String,
) : Mutation<TaskLocationDuplicateMutation.Data> {
  /**
   * Returns the fixed constant, so every instance reports the same id whatever its id variable.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writing the id variable is left to the variables adapter, and withDefaultValues is passed
    // through unchanged.
    TaskLocationDuplicateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so that it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = TaskLocationDuplicateMutation_ResponseAdapter.Data.obj()

  /**
   * Describes the response root as a field named "data" of the schema's Mutation type, carrying
   * the selections that mirror OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  )
  .selections(selections = TaskLocationDuplicateMutationSelections.__root)
  .build()

  /**
   * taskLocationDuplicate is non-null, so a parsed result always holds one duplicated location.
   */
  data class Data(
    val taskLocationDuplicate: TaskLocationDuplicate,
  ) : Mutation.Data

  /**
   * geometry is typed Any, so callers must check its runtime type before use; data may be null.
   */
  data class TaskLocationDuplicate(
    /**
     * Unique identifier for this task location.
     */
    val id: String,
    /**
     * ID of the work order this location is associated with.
     */
    val workOrderId: String,
    /**
     * ID of the task associated with this location.
     */
    val taskId: String,
    /**
     * User-friendly name for this task location.
     */
    val name: String,
    val geometry: Any,
    val createdDate: Long?,
    val createdBy: String?,
    val updatedDate: Long?,
    val updatedBy: String?,
    /**
     * Data for this task location.
     */
    val `data`: List<Data1>?,
  )

  /**
   * Every field here is nullable, and enumeration may also contain null elements.
   */
  data class Data1(
    /**
     * Title of the entry.
     */
    val title: String?,
    /**
     * Data type of the entry.
     */
    val dataType: TaskLocationDataType?,
    /**
     * List of possible enumeration states.
     */
    val enumeration: List<String?>?,
    /**
     * Data value for this entry.
     */
    val `value`: Any?,
  )

  companion object {
    const val OPERATION_ID: String =
        "607fb86012040065af528462cb05cc59243357f9634ceb4177fa9f0d8a8ddd76"

    const val OPERATION_NAME: String = "taskLocationDuplicate"

    /**
     * ${'$'} puts a literal dollar sign in the text, so the string holds the GraphQL variable $id
     * instead of a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation taskLocationDuplicate(${'$'}id: ID!) { taskLocationDuplicate(id: ${'$'}id) { id workOrderId taskId name geometry createdDate createdBy updatedDate updatedBy data { title dataType enumeration value } } }"

    /**
     * Builds a Data for tests from the values set in block; the resolver supplies any field that
     * block leaves unset.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): TaskLocationDuplicateMutation.Data =
        buildData(
          com.norrorix.atom.repository.graphql.type.Mutation,
          block,
          TaskLocationDuplicateMutation_ResponseAdapter.Data,
          TaskLocationDuplicateMutationSelections.__root,
          "Mutation",
          resolver,
          __CustomScalarAdapters,
        )
  }
}
