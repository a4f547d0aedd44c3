/*
 * Describes the GraphQL "favorites" query, which takes one FavoritesConnectionInput variable. The
 * operation id, text and name come from companion constants. Variables are written through a
 * variables adapter, and responses are parsed into the nested data classes through a response
 * adapter. Those classes follow the selection set: Data holds Favorites, which holds a count and a
 * list of Favorite, each with a Data1 payload and a CreatedBy. The companion Data function builds
 * fake responses from a resolver.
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
import com.norrorix.atom.repository.graphql.adapter.FavoritesQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.FavoritesQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.FavoritesQuerySelections
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoritesConnectionInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class FavoritesQuery(
  val input: FavoritesConnectionInput
) : Query<FavoritesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Writing is delegated, and this query instance is passed so the adapter can read input from
    // it.
    FavoritesQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so the whole result is read from and written to one JSON object.
   */
  override fun adapter(): Adapter<Data> = FavoritesQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is typed as the schema's Query type and carries this operation's selections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  )
    .selections(FavoritesQuerySelections.__root)
    .build()

  data class Data(
    val favorites: Favorites
  ) : Query.Data

  data class Favorites(
    val totalCount: Int,
    val favorites: List<Favorite>
  )

  data class Favorite(
    val id: String,
    val subjectId: String,
    val subjectType: FavoriteSubjectType,
    val subjectName: String,
    val `data`: Data1,
    val createdDate: Long,
    val createdBy: CreatedBy
  )

  /**
   * Every field here is nullable, so callers must handle each one being absent.
   */
  data class Data1(
    val schemaId: String?,
    val colorId: Int?,
    val assetType: String?,
    val categories: List<Category>?,
    val photoUrl: String?,
    val email: String?,
    val inactive: Boolean?
  )

  data class Category(
    val id: String,
    val name: String
  )

  data class CreatedBy(
    val id: String,
    val firstName: String,
    val lastName: String
  )

  companion object {
    /**
     * Fixed identifier returned by id().
     */
    const val OPERATION_ID: String =
        "111438bf5137ee949f4c31942d305f07cff85d3fdfd82241a131bd9ea6d7fbf1"

    /**
     * The getter rebuilds the string on each access. ${'$'} emits a literal dollar sign so that
     * $input is not read as a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() = "query favorites(${'$'}input: FavoritesConnectionInput!) { favorites(input: ${'$'}input) { totalCount favorites { id subjectId subjectType subjectName data { schemaId colorId assetType categories { id name } photoUrl email inactive } createdDate createdBy { id firstName lastName } } } }"

    const val OPERATION_NAME: String = "favorites"

    /**
     * Builds a Data without a server. Fields that block leaves unset are filled by the resolver,
     * which defaults to one built from the full schema.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
        block: QueryBuilder.() -> Unit = {}):
        Data {
      // The "Query" argument names the root type that the selections are resolved against.
      return buildData(
        com.norrorix.atom.repository.graphql.type.Query,
        block,
        FavoritesQuery_ResponseAdapter.Data,
        FavoritesQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters
      )
    }
  }
}
