/*
 * Defines a GraphQL query that searches map assets by one MapAssetsSearchInput and returns a list
 * of asset records. The Apollo runtime takes the id, document and name to identify the operation
 * and calls serializeVariables to write the input. It then uses adapter and rootField to read the
 * response into Data. The companion's Data function builds a Data value from a fake resolver and a
 * builder block, through the same response adapter and selections.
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
import com.norrorix.atom.repository.graphql.adapter.MapAssetsSearchQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.MapAssetsSearchQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.MapAssetsSearchQuerySelections
import com.norrorix.atom.repository.graphql.type.MapAssetsSearchInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class MapAssetsSearchQuery(
    val input: MapAssetsSearchInput
) : Query<MapAssetsSearchQuery.Data> {

    companion object {
        /**
         * Returned by id(), so the runtime can name the operation by a fixed key instead of its
         * text.
         */
        const val OPERATION_ID: String = "69cc8976286ef91abce8e70d5f721b134ebfb162adde13199b0f9cdbe4603422"
        const val OPERATION_NAME: String = "mapAssetsSearch"
        /**
         * The selected fields must match MapAssetsSearch's properties, and the $input variable
         * name must match the property the variables adapter writes.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "query mapAssetsSearch(${'$'}input: MapAssetsSearchInput!) { mapAssetsSearch(input: ${'$'}input) { id name location assetType markerId mainPhotoFileId updatedDate } }"

        fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: QueryBuilder.() -> Unit = {}): Data {
            return buildData(com.norrorix.atom.repository.graphql.type.Query, block, MapAssetsSearchQuery_ResponseAdapter.Data, MapAssetsSearchQuerySelections.__root, "Query", resolver, __CustomScalarAdapters)
        }
    }

    data class Data(
        val mapAssetsSearch: List<MapAssetsSearch>
    ) : Query.Data

    /**
     * mainPhotoFileId is the only nullable field, and location is typed Any, so callers must cast
     * it.
     */
    data class MapAssetsSearch(
        val id: String,
        val name: String,
        val location: Any,
        val assetType: String,
        val markerId: Int,
        val mainPhotoFileId: String?,
        val updatedDate: Long
    )

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Passes withDefaultValues through unchanged to the variables adapter.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        MapAssetsSearchQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }

    override fun adapter(): Adapter<Data> = MapAssetsSearchQuery_ResponseAdapter.Data.obj()

    /**
     * The root field is named "data" and has type Query, with the same selections the response
     * adapter reads.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = com.norrorix.atom.repository.graphql.type.Query.type).selections(MapAssetsSearchQuerySelections.__root).build()
}
