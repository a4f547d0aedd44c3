/*
 * Converts InventoryAssetLastWork to and from a JSON object through Moshi. Incoming keys are
 * matched to positions in a fixed options table. Each value is handed to a per-type adapter that
 * is obtained from the Moshi instance once, at construction. Parsed values are kept in locals, and
 * the object is built only after the closing brace, once id is known to be present.
 */
package com.norrorix.atom.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class InventoryAssetLastWorkJsonAdapter(moshi: Moshi) : JsonAdapter<InventoryAssetLastWork>() {
    /**
     * The order matters: selectName returns 0, 1 or 2 by position here, and those indices are the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "updatedDate")

    /**
     * This adapter is non-nullable, so a JSON null for id is rejected in fromJson rather than
     * stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java, emptySet(), "updatedDate")

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("InventoryAssetLastWork").append(')')
    }

    public override fun fromJson(reader: JsonReader): InventoryAssetLastWork {
        var id: String? = null
        var name: String? = null
        var updatedDate: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null raises unexpectedNull here; a key that is missing entirely is
                // caught later by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> updatedDate = nullableDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields in the input do
                    // not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // name and updatedDate stay null when absent; only a missing id throws.
        return InventoryAssetLastWork(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            updatedDate = updatedDate
        )
    }

    public override fun toJson(writer: JsonWriter, value_: InventoryAssetLastWork?) {
        // Null objects are rejected, so callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written in a fixed order; null name or updatedDate values go through
        // the nullable adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("updatedDate")
        nullableDateAdapter.toJson(writer, value_.updatedDate)
        writer.endObject()
    }
}
