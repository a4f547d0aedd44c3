/*
 * Reads and writes AssetAttribute JSON so that value, newValue and defaultValue get a type chosen
 * by the object's dataType string. On read, it peeks the whole object into a plain map and picks
 * the data type from it. The delegate adapter then parses the real stream, and the three fields
 * are overwritten with values cast from that map. On write, the delegate's output becomes a
 * string-keyed map, the three fields are replaced with serialized forms, and the map is written.
 */
package com.norrorix.atom.foundation.parser.adapter

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AttributeDataType
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import java.math.BigDecimal
import java.util.Date

/**
 * Custom adapter for AssetAttribute to handle type casting of `value` field
 * based on the `dataType` field.
 */
class MoshiAssetAttributeAdapter {
    /**
     * Moshi passes the extra adapters as parameters; assetAttributeAdapter is the next
     * AssetAttribute adapter, so calling it does not re-enter this method.
     */
    @FromJson
    fun fromJson(
        reader: JsonReader,
        assetAttributeAdapter: JsonAdapter<AssetAttribute>,
        dateAdapter: JsonAdapter<Date>
    ): AssetAttribute? {
        // Look ahead by peeking the full JSON object
        val peek = reader.peekJson()
        // peekJson leaves the main reader where it was, so the delegate can still read the same
        // object; a default Moshi returns numbers as Double here.
        val raw = Moshi.Builder()
            .build()
            .adapter(Map::class.java)
            .fromJson(peek) ?: run { reader.skipValue(); return null }

        // Determine dataType
        val typeStr = (raw["dataType"] as? String) ?: run { reader.skipValue(); return null }
        // Matches on name or text, ignoring case; an unknown string such as "foo" falls back to
        // ShortText, so values become strings.
        val dataType = AttributeDataType.entries.firstOrNull {
            it.name.equals(typeStr, ignoreCase = true) || it.text.equals(typeStr, ignoreCase = true)
        } ?: AttributeDataType.ShortText

        // Parse the object with the default adapter
        val assetAttribute = assetAttributeAdapter.fromJson(reader) ?: return null

        // Cast values according to dataType
        assetAttribute.value = castValue(raw["value"], dataType, dateAdapter)
        // Casts use the raw map, not the fields the delegate already set.
        assetAttribute.newValue = castValue(raw["newValue"], dataType, dateAdapter)
        assetAttribute.defaultValue = castValue(raw["defaultValue"], dataType, dateAdapter)

        return assetAttribute
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        src: AssetAttribute?,
        assetAttributeAdapter: JsonAdapter<AssetAttribute>,
        dateAdapter: JsonAdapter<Date>,
        mapAdapter: JsonAdapter<Map<String, Any?>>
    ) {
        if (src == null) {
            writer.nullValue()
            return
        }

        // Values without a String key are dropped, so the result can be filled and written as a
        // Map<String, Any?>.
        val baseJson = assetAttributeAdapter.toJsonValue(src) as? Map<*, *> ?: emptyMap<Any, Any>()
        val json = baseJson.mapNotNull { entry ->
            val key = entry.key as? String ?: return@mapNotNull null
            key to entry.value
        }.toMap(mutableMapOf())

        // These keys are always set, even when the serialized value is null.
        json["value"] = serializeValue(src.value, src.dataType, dateAdapter)
        json["newValue"] = serializeValue(src.newValue, src.dataType, dateAdapter)
        json["defaultValue"] = serializeValue(src.defaultValue, src.dataType, dateAdapter)

        mapAdapter.toJson(writer, json)
    }

    private fun castValue(value: Any?, dataType: AttributeDataType, dateAdapter: JsonAdapter<Date>): Any? {
        if (value == null) return null
        return when (dataType) {
            AttributeDataType.LongText,
            AttributeDataType.ShortText,
            AttributeDataType.EnumSingle -> value.toString()

            // For example, 2.0 gives true, 0 gives false, "TRUE" gives true, and any other type
            // gives false.
            AttributeDataType.Boolean -> when (value) {
                is Boolean -> value
                is String -> value.toBoolean()
                is Number -> value.toInt() != 0
                else -> false
            }

            AttributeDataType.Number,
            AttributeDataType.Currency -> when (value) {
                is Number -> value
                else -> {
                    // A non-numeric string such as "abc" becomes null.
                    value.toString().toDoubleOrNull()
                }
            }

            // A single value is wrapped in a one-element list, and null list elements become "".
            AttributeDataType.EnumMultiple -> when (value) {
                is List<*> -> value.map { it?.toString() ?: "" }
                else -> listOf(value.toString())
            }

            // Numbers are taken as epoch milliseconds; strings go through the date adapter.
            AttributeDataType.Date -> when (value) {
                is String -> dateAdapter.fromJsonValue(value)
                is Number -> Date(value.toLong())
                else -> null
            }
        }
    }

    private fun serializeValue(value: Any?, dataType: AttributeDataType?, dateAdapter: JsonAdapter<Date>): Any? {
        if (value == null) return null
        return when (dataType) {
            // With no dataType, all three fields are written as null.
            null -> null
            AttributeDataType.LongText,
            AttributeDataType.ShortText,
            AttributeDataType.EnumSingle -> value.toString()
            AttributeDataType.Boolean -> value as? Boolean ?: value.toString().toBoolean()
            AttributeDataType.Number,
            AttributeDataType.Currency -> when (value) {
                is Double, is Float, is Int, is Long, is Short, is Byte, is BigDecimal -> value
                else -> {
                    val str = value.toString()
                    // For example, "42" becomes 42L, "4.5" becomes 4.5, and "abc" is written
                    // unchanged.
                    str.toLongOrNull() ?: str.toDoubleOrNull() ?: value
                }
            }
            // An empty string is written as an empty array; other values pass through.
            AttributeDataType.EnumMultiple -> if (value == "") emptyList<Any>() else value
            // Only Date objects are converted; anything else is written unchanged.
            AttributeDataType.Date -> if (value is Date) dateAdapter.toJsonValue(value) else value
        }
    }
}
