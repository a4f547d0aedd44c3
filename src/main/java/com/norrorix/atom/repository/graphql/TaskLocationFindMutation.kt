/*
 * Defines a GraphQL mutation, run through Apollo, that sends a TaskLocationSimpleInput and reads
 * back one task location's name and geometry. The Mutation overrides hand Apollo the operation id,
 * text and name. Variables are written by the generated variables adapter, and the reply is parsed
 * by the response adapter into Data. rootField supplies the compiled selection tree, and the
 * companion's Data function builds fake responses from the schema.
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
import com.norrorix.atom.repository.graphql.adapter.TaskLocationFindMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskLocationFindMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskLocationFindMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskLocationSimpleInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class TaskLocationFindMutation(
  val input: TaskLocationSimpleInput
) : Mutation<TaskLocationFindMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    TaskLocationFindMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the generated Data adapter so the response is read and written as a JSON object.
   */
  override fun adapter(): Adapter<Data> = TaskLocationFindMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    val __typeCondition = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
    )
    .selections(TaskLocationFindMutationSelections.__root)
    .build()
    return __typeCondition
  }

  data class Data(
    val taskLocationFind: TaskLocationFind
  ) : Mutation.Data

  data class TaskLocationFind(
    val name: String,
    val geometry: Any
  )

  companion object {
    /**
     * id() returns this constant, so editing OPERATION_DOCUMENT without changing it leaves the two
     * out of step.
     */
    const val OPERATION_ID: String =
        "7ad3248ccc0796997ab9aee16bc2b5243cfcdb5af34670ec435688dce13b5b7c"

    val OPERATION_DOCUMENT: String
      get() = "mutation taskLocationFind(${'$'}input: TaskLocationSimpleInput!) { taskLocationFind(input: ${'$'}input) { name geometry } }"

    const val OPERATION_NAME: String = "taskLocationFind"

    /**
     * With the defaults, Data() returns a complete fake response drawn from the schema resolver,
     * and block overrides individual fields.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {}
    ): Data  = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
        TaskLocationFindMutation_ResponseAdapter.Data, TaskLocationFindMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters)
  }
}
