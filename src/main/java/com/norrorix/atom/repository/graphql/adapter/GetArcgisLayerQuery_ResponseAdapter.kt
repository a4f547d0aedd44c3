/*
 * Converts the JSON response of GetArcgisLayerQuery into its Kotlin types and back. Data reads the
 * "arcgisLayers" array and passes each element to ArcgisLayer through obj().list(). The list()
 * wrapper walks the array and obj() opens each object, so the inner adapter only sees field names
 * and values. Each fromJson gathers fields into local nullables in whatever order the keys arrive,
 * then requires every field before building the result. toJson writes the same fields back in a
 * fixed order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetArcgisLayerQuery

public object GetArcgisLayerQuery_ResponseAdapter {
    public object ArcgisLayer : Adapter<GetArcgisLayerQuery.ArcgisLayer> {
        /**
         * The position of a name in this list is the index that selectName returns, so the when
         * branches below must stay aligned with it.
         */
        public val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "name",
        "link",
        "colorId",
        "iconType"
    )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetArcgisLayerQuery.ArcgisLayer {
            var id: String? = null
            var name: String? = null
            var link: String? = null
            var colorId: Int? = null
            var iconType: String? = null
            // Keys may arrive in any order: for {"colorId":3,"id":"a",...} selectName yields 3 and
            // then 0. Any result outside 0 to 4 ends the loop for this object.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> link = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)
                    4 -> iconType = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // missingField throws, so a key that never appeared, such as a response lacking
            // "link", stops parsing instead of building a layer. Past these checks, every local is
            // non-null.
            if (id == null) {
                missingField(reader, "id")
            }
            if (name == null) {
                missingField(reader, "name")
            }
            if (link == null) {
                missingField(reader, "link")
            }
            if (colorId == null) {
                missingField(reader, "colorId")
            }
            if (iconType == null) {
                missingField(reader, "iconType")
            }
            return GetArcgisLayerQuery.ArcgisLayer(
                id = id,
                name = name,
                link = link,
                colorId = colorId,
                iconType = iconType
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetArcgisLayerQuery.ArcgisLayer,
        ) {
            // Only names and values are written here; the surrounding object brackets come from
            // the obj() wrapper that the caller applies.
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)

            writer.name("link")
            StringAdapter.toJson(writer, customScalarAdapters, value.link)

            writer.name("colorId")
            IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

            writer.name("iconType")
            StringAdapter.toJson(writer, customScalarAdapters, value.iconType)
        }
    }

    public object Data : Adapter<GetArcgisLayerQuery.Data> {
        public val RESPONSE_NAMES: List<String> = listOf(
        "arcgisLayers"
    )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetArcgisLayerQuery.Data {
            var arcgisLayers: List<GetArcgisLayerQuery.ArcgisLayer>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() opens and closes each layer object and list() walks the array, so an
                    // empty array gives an empty list rather than null.
                    0 -> arcgisLayers =
                            ArcgisLayer.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only an absent key reaches this check, because the list adapter used above is not
            // nullable.
            if (arcgisLayers == null) {
                missingField(reader, "arcgisLayers")
            }
            return GetArcgisLayerQuery.Data(
                arcgisLayers = arcgisLayers
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetArcgisLayerQuery.Data,
        ) {
            // Each layer is written as an object inside one array, which mirrors how the array is
            // read above.
            writer.name("arcgisLayers")
            ArcgisLayer.obj().list().toJson(writer, customScalarAdapters, value.arcgisLayers)
        }
    }
}
