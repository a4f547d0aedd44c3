/*
 * Lenient JSON token readers for the GeoJSON parser; each consumes exactly one value of any type,
 * so a caller's field loop stays aligned when a field has an unexpected shape.
 */
@file:JvmName("ArcGisGeoJsonReaderKt")

package com.norrorix.atom.features.dashboard.map.arcgis

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.IOException

@Throws(IOException::class)
internal fun nextStringOrNull(reader: JsonReader): String? = when (reader.peek()) {
    JsonToken.NULL -> {
        reader.nextNull()
        null
    }

    JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
    JsonToken.BOOLEAN -> reader.nextBoolean().toString()
    else -> {
        // Arrays and objects are skipped whole and read as null.
        reader.skipValue()
        null
    }
}

@Throws(IOException::class)
internal fun nextBooleanOrFalse(reader: JsonReader): Boolean =
    if (reader.peek() == JsonToken.BOOLEAN) reader.nextBoolean() else {
        reader.skipValue()
        false
    }
