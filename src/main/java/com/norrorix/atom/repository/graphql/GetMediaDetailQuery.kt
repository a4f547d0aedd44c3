/*
 * Defines a GraphQL query that fetches one medium by its id, with the response shape as nested
 * data classes. Apollo calls serializeVariables to write the id, sends the document from
 * document() under the name() and id() values, then decodes the reply through adapter() into Data.
 * rootField() describes the same selection tree, rooted at a field named data. The companion's
 * Data function builds a Data instance from a FakeResolver plus optional builder values, without
 * any network call.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.GetMediaDetailQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetMediaDetailQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetMediaDetailQuerySelections
import com.norrorix.atom.repository.graphql.type.MediaType
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.SubjectType
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The id fills the non-null $id variable of type ID! in the document.
 */
public data class GetMediaDetailQuery(
  public val id: String,
) : Query<GetMediaDetailQuery.Data> {
  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun id(): String = OPERATION_ID

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The generated variables adapter writes the id; withDefaultValues is passed through
    // unchanged.
    GetMediaDetailQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the generated Data adapter so it reads the reply's data JSON object into Data.
   */
  public override fun adapter(): Adapter<Data> = GetMediaDetailQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(GetMediaDetailQuerySelections.__root).build()

  /**
   * medium is nullable, so a reply with a null medium gives Data(medium = null).
   */
  public data class Data(
    public val medium: Medium?,
  ) : Query.Data

  /**
   * The fields match the document's selection; only capturedDate, createdDate, updatedDate and
   * updatedBy may be null.
   */
  public data class Medium(
    public val id: String,
    public val name: String,
    public val fileExtension: String,
    public val fileId: String,
    public val folderId: String,
    public val parentSubjectId: String,
    public val subjectId: String,
    public val subjectType: SubjectType,
    public val type: MediaType,
    public val capturedDate: Long?,
    public val description: String,
    public val createdBy: CreatedBy,
    public val createdDate: Long?,
    public val updatedDate: Long?,
    public val updatedBy: UpdatedBy?,
  )

  public data class CreatedBy(
    public val id: String,
    public val lastName: String,
    public val firstName: String,
  )

  /**
   * It has the same fields as CreatedBy but is a separate type.
   */
  public data class UpdatedBy(
    public val id: String,
    public val lastName: String,
    public val firstName: String,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "90c153504f67a20d0f040e5be1d1cf4b4f3764039ae7fae455d81cd98a5a52d3"

    /**
     * The ${'$'} pieces put a literal dollar sign in the text, so Kotlin does not treat $id as a
     * template.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query getMediaDetail(${'$'}id: ID!) { medium(id: ${'$'}id) { id name fileExtension fileId folderId parentSubjectId subjectId subjectType type capturedDate description createdBy { id lastName firstName } createdDate updatedDate updatedBy { id lastName firstName } } }"

    public const val OPERATION_NAME: String = "getMediaDetail"

    /**
     * The resolver supplies any field that block leaves unset.
     */
    public fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block:
        QueryBuilder.() -> Unit = {}): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      GetMediaDetailQuery_ResponseAdapter.Data,
      GetMediaDetailQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters
    )
  }
}
