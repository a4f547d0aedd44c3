/*
 * Describes one GraphQL mutation that sends a single MediaUpdateInput variable and reads back the
 * updated media record. Apollo writes `input` into the request JSON through serializeVariables and
 * sends the operation text from document(). It then parses the reply through adapter() into Data.
 * rootField() and the companion Data builder use the same selection set, so fake data built for
 * tests has the same shape the adapter parses.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.MediaUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.MediaUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.MediaUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MediaType
import com.norrorix.atom.repository.graphql.type.MediaUpdateInput
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.SubjectType
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Equality and hashing depend only on `input`, so two instances with equal input describe the same
 * request.
 */
data class MediaUpdateMutation(
  val input: MediaUpdateInput,
) : Mutation<MediaUpdateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Forwards withDefaultValues unchanged, so the variables adapter decides whether defaulted
   * fields of input are written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean)
      = MediaUpdateMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)

  override fun adapter(): Adapter<Data> = MediaUpdateMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data", type =
      com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(MediaUpdateMutationSelections.__root).build()

  /**
   * mediaUpdate is nullable, so a reply without a media object still parses, with a null field.
   */
  data class Data(
    val mediaUpdate: MediaUpdate?,
  ) : Mutation.Data

  /**
   * Fields typed nullable here, such as capturedDate and updatedBy, may be null in the parsed
   * result, while createdBy is declared non-null.
   */
  data class MediaUpdate(
    val id: String,
    val name: String,
    val fileExtension: String,
    val fileId: String,
    val folderId: String,
    val parentSubjectId: String,
    val subjectId: String,
    val subjectType: SubjectType,
    val type: MediaType,
    val capturedDate: Long?,
    val description: String,
    val createdBy: CreatedBy,
    val createdDate: Long?,
    val updatedDate: Long?,
    val updatedBy: UpdatedBy?,
  )

  /**
   * Mirrors UpdatedBy field for field, but each selection in the document gets its own type.
   */
  data class CreatedBy(
    val id: String,
    val lastName: String,
    val firstName: String,
  )

  data class UpdatedBy(
    val id: String,
    val lastName: String,
    val firstName: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "43bee0b94d597a3b6b4be9c122f371a68c8c7071fbffcc2f633d9517be5c9bf8"

    const val OPERATION_NAME: String = "mediaUpdate"

    /**
     * ${'$'} yields a literal dollar sign, which stops Kotlin from treating $input as a string
     * template.
     */
    val OPERATION_DOCUMENT: String =
        "mutation mediaUpdate(${'$'}input: MediaUpdateInput!) { mediaUpdate(input: ${'$'}input) { id name fileExtension fileId folderId parentSubjectId subjectId subjectType type capturedDate description createdBy { id lastName firstName } createdDate updatedDate updatedBy { id lastName firstName } } }"

    /**
     * The function shares the name Data with the nested class. It builds Data through
     * MutationBuilder, and the resolver fills every field that block leaves unset.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: MutationBuilder.() -> Unit =
        {}) = buildData(
        com.norrorix.atom.repository.graphql.type.Mutation,
        block,
        MediaUpdateMutation_ResponseAdapter.Data,
        MediaUpdateMutationSelections.__root,
        "Mutation",
        resolver,
        __CustomScalarAdapters,
    )
  }
}
