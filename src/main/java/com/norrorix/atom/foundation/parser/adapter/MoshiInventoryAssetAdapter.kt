/*
 * Prepares raw InventoryAsset JSON so that missing or null fields get defaults before the delegate
 * adapter builds the object; writing passes straight through to the delegate.
 */
package com.norrorix.atom.foundation.parser.adapter

import com.norrorix.atom.models.InventoryAsset
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class MoshiInventoryAssetAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, delegate: JsonAdapter<InventoryAsset>): InventoryAsset? {
        // Reading into a generic map first lets fields be patched; a JSON null or any input that
        // is not an object returns null.
        val map = reader.readJsonValue() as? MutableMap<String, Any?> ?: return null

        // Fill in defaults for missing or null fields: 0L, "", or false
        if (!map.containsKey("localId") || map["localId"] == null) map["localId"] = 0L
        if (!map.containsKey("parentLocalId") || map["parentLocalId"] == null)
                map["parentLocalId"] = 0L
        if (!map.containsKey("externalId") || map["externalId"] == null) map["externalId"] = ""
        if (!map.containsKey("isMaterial") || map["isMaterial"] == null) map["isMaterial"] = false
        if (!map.containsKey("assetType") || map["assetType"] == null) map["assetType"] = ""

        // fromJsonValue runs the delegate on the patched map, so the five defaulted fields are
        // present even when the payload omitted them.
        return delegate.fromJsonValue(map)
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: InventoryAsset?, delegate: JsonAdapter<InventoryAsset>) {
        delegate.toJson(writer, value)
    }
}
