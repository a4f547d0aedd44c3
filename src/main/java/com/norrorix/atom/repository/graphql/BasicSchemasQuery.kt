/*
 * Defines the `basicSchemas` GraphQL query for the Apollo runtime, taking a single required
 * `input` variable. `serializeVariables` writes that input into the request, and the response
 * adapter from `adapter()` reads the returned JSON into the nested `Data`, `BasicSchemas` and
 * `BasicSchema` classes. `rootField` and the companion's fake-data builder both use the same
 * generated selections, so parsed and built results have one shape.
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
import com.norrorix.atom.repository.graphql.adapter.BasicSchemasQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.BasicSchemasQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.BasicSchemasQuerySelections
import com.norrorix.atom.repository.graphql.type.BasicSchemasInputConnectionInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Being a data class, two queries with equal `input` compare equal.
 */
data class BasicSchemasQuery(
    val input: BasicSchemasInputConnectionInput,
) : Query<BasicSchemasQuery.Data> {
    /**
     * Returns a fixed string; nothing here recomputes it from `OPERATION_DOCUMENT`.
     */
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        // `withDefaultValues` is passed through unchanged, so the variables adapter alone decides
        // how defaults are written.
        BasicSchemasQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }

    /**
     * `obj()` wraps the field-level adapter so it reads and writes a whole JSON object.
     */
    override fun adapter(): Adapter<Data> = BasicSchemasQuery_ResponseAdapter.Data.obj()

    /**
     * Gives the runtime the selection tree as objects, rooted at a field named "data" of the
     * schema's Query type, so it need not parse the document text.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = com.norrorix.atom.repository.graphql.type.Query.type,
        )
            .selections(BasicSchemasQuerySelections.__root)
            .build()

    data class Data(
        val basicSchemas: BasicSchemas?,
    ) : Query.Data

    /**
     * The list may be null even though `totalCount` is always present.
     */
    data class BasicSchemas(
        val totalCount: Int,
        val basicSchemas: List<BasicSchema>?,
    )

    /**
     * Nullable properties match the fields that the query may return as null.
     */
    data class BasicSchema(
        val id: String,
        val name: String,
        val assetType: String,
        val colorId: Int,
        val markerId: Int,
        val locationType: String?,
        val isMaterial: Boolean?,
        val isPublished: Boolean,
    )

    companion object {
        const val OPERATION_ID: String =
            "3665a3cb3ab249d701e2503d2ccbbc37a0977779fa15d91dd4ffed996f0af0d3"
        const val OPERATION_NAME: String = "basicSchemas"

        /**
         * `${'$'}` puts a literal dollar sign into the raw string, and `trimIndent` drops the
         * surrounding blank lines and indentation.
         */
        val OPERATION_DOCUMENT: String =
            """
            query basicSchemas(${'$'}input: BasicSchemasInputConnectionInput!) { basicSchemas(input: ${'$'}input) { totalCount basicSchemas { id name assetType colorId markerId locationType isMaterial isPublished } } }
            """.trimIndent()

        /**
         * The resolver fills every field that `block` leaves unset, and the response adapter and
         * root selections build the result with the same shape a parsed response has.
         */
        fun Data(
            resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
            block: QueryBuilder.() -> Unit = { },
        ): Data =
            buildData(com.norrorix.atom.repository.graphql.type.Query,
                block,
                BasicSchemasQuery_ResponseAdapter.Data,
                BasicSchemasQuerySelections.__root,
                "Query",
                resolver,
                __CustomScalarAdapters,
            )
    }
}
