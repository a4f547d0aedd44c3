/*
 * Converts AssetIdOnly to and from a JSON object holding a single "id" string, using Moshi's
 * streaming reader and writer. Reading matches names against a prebuilt options table, passes the
 * value to a String adapter and skips every other field. Writing always emits exactly one "id"
 * entry.
 */
package com.norrorix.atom.repository.domain.sync

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AssetIdOnlyJsonAdapter(moshi: Moshi) : JsonAdapter<AssetIdOnly>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AssetIdOnly").append(')')
    }

    override fun fromJson(reader: JsonReader): AssetIdOnly {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "id" and -1 for any other name, and a repeated "id"
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null id value fails at once with unexpectedNull, while an object with no "id" at all
        // fails here with missingProperty, so {} throws.
        return AssetIdOnly(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AssetIdOnly?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
