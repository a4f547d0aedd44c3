/*
 * Lets InventoryAssetElementGroup JSON use the key "group" for isGroup by copying it before the
 * delegate adapter reads the map; writing is a pass-through.
 */
package com.norrorix.atom.foundation.parser.adapter

import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class MoshiInventoryAssetElementGroupAdapter {
    @FromJson
    fun fromJson(
            reader: JsonReader,
            delegate: JsonAdapter<InventoryAssetElementGroup>
    ): InventoryAssetElementGroup? {
        val map = reader.readJsonValue() as? MutableMap<String, Any?> ?: return null

        // Copy "group" into "isGroup"
        if (map.containsKey("group")) {
            // The "group" entry stays in the map, and when both keys are present the value of
            // "group" wins.
            map["isGroup"] = map["group"]
        }

        return delegate.fromJsonValue(map)
    }

    @ToJson
    fun toJson(
            writer: JsonWriter,
            value: InventoryAssetElementGroup?,
            delegate: JsonAdapter<InventoryAssetElementGroup>
    ) {
        delegate.toJson(writer, value)
    }
}
