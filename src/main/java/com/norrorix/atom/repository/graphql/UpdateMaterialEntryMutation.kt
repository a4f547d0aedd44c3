/*
 * Defines the updateMaterialEntry GraphQL mutation: it sends one MaterialEntryUpdate input and
 * reads back the updated material entry as nested data classes. A client calls serializeVariables
 * to write the input. It sends document() or id() to the server, then decodes the reply with
 * adapter() into Data. rootField describes the same selection tree as the document, so the Data
 * classes, the response adapter and the query text must change together. The companion object
 * holds the operation constants and a builder that fills Data with resolver-supplied values.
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
import com.norrorix.atom.repository.graphql.adapter.UpdateMaterialEntryMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.UpdateMaterialEntryMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.UpdateMaterialEntryMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

import java.io.IOException

/**
 * The input is non-null, matching the required $input: MaterialEntryUpdate! variable in the
 * document.
 */
data class UpdateMaterialEntryMutation(
  val input: com.norrorix.atom.repository.graphql.type.MaterialEntryUpdate,
) : Mutation<UpdateMaterialEntryMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The variables adapter writes input under the name "input", and withDefaultValues is passed
    // through unchanged.
    UpdateMaterialEntryMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so it reads the JSON object under "data"; the adapter's field
   * names must match the Data properties below.
   */
  override fun adapter(): Adapter<Data> = UpdateMaterialEntryMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" and typed as the schema's Mutation type, with children taken from the
   * selections object rather than parsed from OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
    ).selections(
      UpdateMaterialEntryMutationSelections.__root
    ).build()

  data class Data(
    val materialEntryUpdate: MaterialEntryUpdate,
  ) : Mutation.Data

  /**
   * Nullability follows the document's selection: user, userId, date, amount, updatedBy and
   * updatedDate may be null, while createdBy and createdDate are always present.
   */
  data class MaterialEntryUpdate(
    val id: String,
    val workOrderId: String,
    val taskId: String,
    val assetId: String,
    val userId: String?,
    val user: User?,
    val date: Long?,
    val amount: Double?,
    val createdBy: CreatedBy,
    val updatedBy: UpdatedBy?,
    val createdDate: Long,
    val updatedDate: Long?,
  )

  data class User(
    val firstName: String,
    val lastName: String,
  )

  data class CreatedBy(
    val firstName: String,
    val lastName: String,
  )

  data class UpdatedBy(
    val firstName: String,
    val lastName: String,
  )

  companion object {
    /**
     * id() returns this string, so it must stay paired with OPERATION_DOCUMENT when the query text
     * changes.
     */
    const val OPERATION_ID: String =
        "5ba92632ecc1b8c6e90e112b2266f62a9168a51336e636f431a10cf0f79b0955"

    const val OPERATION_NAME: String = "updateMaterialEntry"

    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * mutation updateMaterialEntry($input: MaterialEntryUpdate!) {
     *   materialEntryUpdate(input: $input) {
     *     id
     *     workOrderId
     *     taskId
     *     assetId
     *     userId
     *     user {
     *       firstName
     *       lastName
     *     }
     *     date
     *     amount
     *     createdBy {
     *       firstName
     *       lastName
     *     }
     *     updatedBy {
     *       firstName
     *       lastName
     *     }
     *     createdDate
     *     updatedDate
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation updateMaterialEntry(\$input: MaterialEntryUpdate!) { materialEntryUpdate(input: \$input) { id workOrderId taskId assetId userId user { firstName lastName } date amount createdBy { firstName lastName } updatedBy { firstName lastName } createdDate updatedDate } }"

    /**
     * Builds Data without a server: block sets fields on a MutationBuilder, the resolver supplies
     * any unset ones, and the result is read through the response adapter using the __root
     * selections.
     */
    @Throws(IOException::class)
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
        block: MutationBuilder.() -> Unit = {}): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation,
        block, UpdateMaterialEntryMutation_ResponseAdapter.Data, UpdateMaterialEntryMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters)
  }
}
