/*
 * Defines an Apollo Kotlin query that fetches a tree of favorites lists, each with its favorites,
 * their subject details and creator, from one required input object. An instance carries only that
 * input: serializeVariables writes it through the variables adapter, adapter() parses the response
 * into the nested data classes, and rootField exposes the same selections in compiled form. The
 * companion holds the operation constants and a builder that produces Data without a server by
 * filling fields from a fake resolver.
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
import com.norrorix.atom.repository.graphql.adapter.FavoritesListTreeQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.FavoritesListTreeQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.FavoritesListTreeQuerySelections
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoritesListsTreeConnectionInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class FavoritesListTreeQuery(
    val input: FavoritesListsTreeConnectionInput
) : Query<FavoritesListTreeQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        // The variables adapter writes the single `$input` variable declared in
        // OPERATION_DOCUMENT, and withDefaultValues is passed through unchanged.
        FavoritesListTreeQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
            withDefaultValues)
    }

    /**
     * obj() wraps the generated Data adapter so that it reads and writes a whole JSON object.
     */
    override fun adapter(): Adapter<Data> = FavoritesListTreeQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField {

        // Root field named "data" of the schema's Query type, carrying the compiled form of the
        // selections spelled out in OPERATION_DOCUMENT.
        return CompiledField.Builder(
            name = "data",
            type = com.norrorix.atom.repository.graphql.type.Query.type
            ).selections(FavoritesListTreeQuerySelections.__root).build()

    }

    /**
     * favoritesListTree is non-null here, as in the document's selection.
     */
    data class Data(
        val favoritesListTree: FavoritesListTree,
    ) : Query.Data

    data class FavoritesListTree(
        val totalCount: Int,
        val favoritesLists: List<FavoritesList>,
    )

    data class FavoritesList(
        val id: String,
        val name: String,
        val favorites: List<Favorite>,
    )

    data class Favorite(
        val id: String,
        val subjectId: String,
        val subjectType: FavoriteSubjectType,
        val subjectName: String,
        val data: Data1,
        val createdDate: Long,
        val createdBy: CreatedBy,
    )

    /**
     * Shape of each favorite's nested `data` object; every field is nullable, so callers must
     * handle null for each of them.
     */
    data class Data1(
        val schemaId: String?,
        val colorId: Int?,
        val assetType: String?,
        val categories: List<Category>?,
        val photoUrl: String?,
        val email: String?,
        val inactive: Boolean?,
    )

    data class Category(
        val id: String,
        val name: String,
    )

    data class CreatedBy(
        val id: String,
        val firstName: String,
        val lastName: String,
    )

    companion object {
        const val OPERATION_ID: String = "7562cff06ae3225a4c5c0dd5d2679485472e286901405f508080485aed3772be"

        /**
         * A getter builds the string on each access; ${'$'} yields a literal dollar sign so Kotlin
         * does not treat `$input` as a template, and the field list must stay in line with the
         * data classes and the response adapter.
         */
        val OPERATION_DOCUMENT: String
            get() = "query favoritesListTree(${'$'}input: FavoritesListsTreeConnectionInput!) { favoritesListTree(input: ${'$'}input) { totalCount favoritesLists { id name favorites { id subjectId subjectType subjectName data { schemaId colorId assetType categories { id name } photoUrl email inactive } createdDate createdBy { id firstName lastName } } } } }"

        const val OPERATION_NAME: String = "favoritesListTree"

        /**
         * Builds a Data from the root selections: block sets chosen fields through QueryBuilder,
         * and the resolver, by default over __Schema.all, supplies every field left unset.
         */
        fun Data(
            resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
            block: QueryBuilder.() -> Unit = { },
        ): FavoritesListTreeQuery.Data = buildData(com.norrorix.atom.repository.graphql.type.Query,
            block,
            FavoritesListTreeQuery_ResponseAdapter.Data,
            FavoritesListTreeQuerySelections.__root,
            "Query",
            resolver,
            __CustomScalarAdapters)
    }
}
