/*
 * Converts the JSON response of GetInventoryCategoryTreeQuery into its Kotlin types and back. Data
 * reads a single, optional "inventoryCategoryTree" object and passes it to InventoryCategoryTree
 * through obj().nullable(), so a JSON null or a missing key yields a null tree.
 * InventoryCategoryTree reads typed scalars for the node's own fields. It keeps "categories" and
 * "assets" as lists of untyped values, leaving their structure to whoever consumes them. Both
 * adapters gather keys in any order, check the required ones afterwards, and write fields back in
 * a fixed order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetInventoryCategoryTreeQuery

public object GetInventoryCategoryTreeQuery_ResponseAdapter {
    public object Data : Adapter<GetInventoryCategoryTreeQuery.Data> {
        public val RESPONSE_NAMES: List<String> = listOf(
        "inventoryCategoryTree"
    )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetInventoryCategoryTreeQuery.Data {
            // This stays null when the key is absent, because no missingField check follows the
            // loop.
            var inventoryCategoryTree: GetInventoryCategoryTreeQuery.InventoryCategoryTree? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> inventoryCategoryTree =
                            InventoryCategoryTree.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GetInventoryCategoryTreeQuery.Data(
                inventoryCategoryTree = inventoryCategoryTree
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetInventoryCategoryTreeQuery.Data,
        ) {
            writer.name("inventoryCategoryTree")
            // nullable() writes a JSON null for a null tree and otherwise writes the node as an
            // object.
            InventoryCategoryTree.obj().nullable().toJson(writer, customScalarAdapters,
                    value.inventoryCategoryTree)
        }
    }

    public object InventoryCategoryTree : Adapter<GetInventoryCategoryTreeQuery.InventoryCategoryTree>
            {
        /**
         * Indexes here must match the when branches below; for example, "categories" is 7 and
         * "assets" is 8.
         */
        public val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "name",
        "schemaId",
        "assetType",
        "colorId",
        "hasAssets",
        "hasAssetChanges",
        "categories",
        "assets"
    )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetInventoryCategoryTreeQuery.InventoryCategoryTree {
            var id: String? = null
            var name: String? = null
            var schemaId: String? = null
            var assetType: String? = null
            var colorId: Int? = null
            var hasAssets: Boolean? = null
            var hasAssetChanges: Boolean? = null
            // These lists hold whatever AnyAdapter produces for each element, such as maps, lists
            // or primitives, not typed category or asset objects.
            var categories: List<Any>? = null
            var assets: List<Any>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // schemaId, assetType and colorId use nullable adapters and are never checked
                    // below, so a JSON null or an absent key leaves them null.
                    2 -> schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> assetType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> colorId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    // hasAssets and hasAssetChanges use the non-null BooleanAdapter, and both are
                    // checked below in case the key is absent.
                    5 -> hasAssets = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    6 -> hasAssetChanges = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    // AnyAdapter.list() reads the array element by element; an empty array gives
                    // an empty list, which passes the check below.
                    7 -> categories = AnyAdapter.list().fromJson(reader,
                            customScalarAdapters)
                    8 -> assets = AnyAdapter.list().fromJson(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // missingField throws. For example, a node carrying "id", "name" and "hasAssets" but
            // no "hasAssetChanges" fails here even though the other keys were read. Once past
            // these checks, all six required locals are non-null.
            if (id == null) {
                missingField(reader, "id")
            }
            if (name == null) {
                missingField(reader, "name")
            }
            if (hasAssets == null) {
                missingField(reader, "hasAssets")
            }
            if (hasAssetChanges == null) {
                missingField(reader, "hasAssetChanges")
            }
            if (categories == null) {
                missingField(reader, "categories")
            }
            if (assets == null) {
                missingField(reader, "assets")
            }
            return GetInventoryCategoryTreeQuery.InventoryCategoryTree(
                id = id,
                name = name,
                schemaId = schemaId,
                assetType = assetType,
                colorId = colorId,
                hasAssets = hasAssets,
                hasAssetChanges = hasAssetChanges,
                categories = categories,
                assets = assets
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetInventoryCategoryTreeQuery.InventoryCategoryTree,
        ) {
            // Writing starts inside an object opened by the obj() wrapper, so only name and value
            // pairs are written here.
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)

            writer.name("schemaId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

            writer.name("assetType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.assetType)

            writer.name("colorId")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.colorId)

            writer.name("hasAssets")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAssets)

            writer.name("hasAssetChanges")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAssetChanges)

            writer.name("categories")
            // Elements are written through NullableAnyAdapter, which writes each untyped value,
            // including null, as JSON.
            NullableAnyAdapter.list().toJson(writer, customScalarAdapters, value.categories)

            writer.name("assets")
            NullableAnyAdapter.list().toJson(writer, customScalarAdapters, value.assets)
        }
    }
}
