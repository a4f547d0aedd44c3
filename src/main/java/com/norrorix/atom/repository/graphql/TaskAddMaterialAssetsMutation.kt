/*
 * Describes the taskAddMaterialAssets GraphQL mutation for the Apollo client. Each instance
 * carries one TaskMaterialsAddInput, which serializeVariables hands to the variables adapter to be
 * sent as $input, while document() supplies the mutation text. The server's reply is parsed
 * through adapter() into Data, whose taskMaterialsAdd list holds one TaskMaterialsAdd per entry,
 * with the twelve fields the document selects. rootField() and the companion Data builder share
 * TaskAddMaterialAssetsMutationSelections.__root, so fake Data built for tests follows the same
 * selection path as real responses.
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
import com.norrorix.atom.repository.graphql.adapter.TaskAddMaterialAssetsMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskAddMaterialAssetsMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskAddMaterialAssetsMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskMaterialsAddInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

import java.io.IOException

// AUTO-GENERATED FILE. DO NOT MODIFY.
data class TaskAddMaterialAssetsMutation(
  val input: TaskMaterialsAddInput
) : Mutation<TaskAddMaterialAssetsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // All JSON writing is delegated to the variables adapter. It is passed this instance so it can
    // read input, and withDefaultValues is forwarded unchanged.
    TaskAddMaterialAssetsMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the response adapter for an object-shaped value, which is what the client uses to
   * turn the response's data object into Data.
   */
  override fun adapter(): Adapter<Data> = TaskAddMaterialAssetsMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named data and typed as the schema's Mutation root, matching the top-level data
   * key of a GraphQL response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
    )
    .selections(TaskAddMaterialAssetsMutationSelections.__root)
    .build()

  /**
   * taskMaterialsAdd is nullable, so a null value in the response arrives here as null rather than
   * as an empty list.
   */
  data class Data(
    val taskMaterialsAdd: List<TaskMaterialsAdd>?
  ) : Mutation.Data

  /**
   * Each property matches one field selected under taskMaterialsAdd in OPERATION_DOCUMENT. All are
   * non-nullable Kotlin types.
   */
  data class TaskMaterialsAdd(
    val assetId: String,
    val schemaId: String,
    val name: String,
    val colorId: Int,
    val isTimeBased: Boolean,
    val isStockBased: Boolean,
    val rate: Double,
    val quantity: Double,
    val cost: Double,
    val unit: String,
    val isStartEndReading: Boolean,
    val isStartEndCalculated: Boolean
  )

  companion object {
    const val OPERATION_ID: String = "e0671255672b5704e54fefd8c2fc5af138f5d917f7f2e5499d2e735314b93acf"

    /**
     * This is a getter, so the string is produced on each call. The \$ escapes keep $input as
     * literal text instead of a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation taskAddMaterialAssets(\$input: TaskMaterialsAddInput!) { taskMaterialsAdd(input: \$input) { assetId schemaId name colorId isTimeBased isStockBased rate quantity cost unit isStartEndReading isStartEndCalculated } }"

    const val OPERATION_NAME: String = "taskAddMaterialAssets"

    /**
     * @param resolver You can pass a [FakeResolver] to return mocked responses in tests. See [FakeResolver] for available extensions.
     */
    @Throws(IOException::class)
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data {
      // Combines the resolver's values with anything set in block, using the same response adapter
      // and root selections as real parsing plus the schema's custom scalar adapters.
      return buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
          TaskAddMaterialAssetsMutation_ResponseAdapter.Data, TaskAddMaterialAssetsMutationSelections.__root,
          "Mutation", resolver = resolver, customScalarAdapters = __CustomScalarAdapters)
    }
  }
}
