/*
 * Defines the addMaterialEntry GraphQL mutation for Apollo, which sends a MaterialEntryCreateInput
 * and reads back the created material entry. When the operation runs, serializeVariables writes
 * the input as the $input variable, document() supplies the query text, and adapter() parses the
 * response into Data and its nested classes, which mirror the fields selected in that text. The
 * companion Data function builds the same Data shape from a FakeResolver, without a server.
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
import com.norrorix.atom.repository.graphql.adapter.AddMaterialEntryMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AddMaterialEntryMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AddMaterialEntryMutationSelections
import com.norrorix.atom.repository.graphql.type.MaterialEntryCreateInput
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class AddMaterialEntryMutation(
  val input: MaterialEntryCreateInput,
) : Mutation<AddMaterialEntryMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this whole object, so the generated adapter writes the input property as the $input
    // variable; withDefaultValues is forwarded unchanged.
    AddMaterialEntryMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = AddMaterialEntryMutation_ResponseAdapter.Data.obj()

  /**
   * Describes the response tree from the schema's Mutation type, using the same root selections
   * that the companion Data builder uses.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(AddMaterialEntryMutationSelections.__root).build()

  data class Data(
    val materialEntryCreate: MaterialEntryCreate,
  ) : Mutation.Data

  /**
   * Non-nullable properties must be present in the response for parsing to succeed, while userId,
   * user, date, amount, updatedBy and updatedDate may be null.
   */
  data class MaterialEntryCreate(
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
    const val OPERATION_ID: String = "32d4ef2c14949e41d760d639a926bbe107aa3deecda69cc0d2184496589729ae"

    /**
     * The ${'$'} form emits a literal dollar sign, so $input stays in the GraphQL text instead of
     * becoming a Kotlin template. Its selection set must match these data classes.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation addMaterialEntry(${'$'}input: MaterialEntryCreateInput!) { materialEntryCreate(input: ${'$'}input) { id workOrderId taskId assetId userId user { firstName lastName } date amount createdBy { firstName lastName } updatedBy { firstName lastName } createdDate updatedDate } }"

    const val OPERATION_NAME: String = "addMaterialEntry"

    /**
     * Fields not set in block are filled by the resolver, which defaults to one built from every
     * schema type.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation.Companion, block,
        AddMaterialEntryMutation_ResponseAdapter.Data, AddMaterialEntryMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters)
  }
}
