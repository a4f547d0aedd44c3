package com.norrorix.atom.features.dashboard.map.arcgis

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.Reader
import kotlin.math.abs

/**
 * Streams an ArcGIS `.../query?f=geojson` response into features.
 *
 * Geometry coordinates are parsed recursively and flattened into double arrays. Properties are
 * inspected key-by-key: without a sink only the objectId and style fields are captured and
 * everything else is skipped; with a sink every property is captured.
 */
class ArcGisGeoJsonReader(
    private val objectIdField: String?,
    private val styleField: String?,
    /** Receives each feature as its geometry becomes known, see [ArcGisFeatureSink]. */
    private val sink: ArcGisFeatureSink? = null,
    private val symbolFor: (String?) -> Symbol?,
) {

    /**
     * total counts every element of "features", including ones readFeature drops, so it can exceed
     * the number of features returned.
     */
    fun read(source: Reader): FeaturePage<ArcGisFeature> {
        val features = ArrayList<ArcGisFeature>()
        var exceededTransferLimit = false
        var total = 0

        JsonReader(source).use { reader ->
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "features" -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // This is counted before parsing so that dropped features still count
                            // toward total.
                            total++
                            readFeature(reader)?.let(features::add)
                        }
                        reader.endArray()
                    }

                    "exceededTransferLimit" -> exceededTransferLimit = nextBooleanOrFalse(reader)
                    "properties" -> {
                        // exceededTransferLimit may also sit inside "properties"; accept either shape.
                        if (readExceeded(reader)) exceededTransferLimit = true
                    }
                    "error" -> throw readError(reader)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        }

        return FeaturePage(features, exceededTransferLimit, total)
    }

    /**
     * Returns null for a null or typeless geometry, an unsupported type, or no usable coordinates.
     * The whole object is still consumed, so the reader stays aligned for the next feature.
     */
    private fun readFeature(reader: JsonReader): ArcGisFeature? {
        var type: String? = null
        var coordinates: Any? = null
        var properties = Properties(emptyList(), null)
        var featureId: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "id" -> {
                    // The id may arrive as a number or a string; a non-numeric id leaves it unset.
                    featureId = nextStringOrNull(reader)?.toDoubleOrNull()?.toLong()
                }

                "geometry" -> {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                    } else {
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "type" -> type = reader.nextString()
                                "coordinates" -> coordinates = readCoordinates(reader)
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                    }
                }

                "properties" -> properties = readProperties(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        val geometryType = type ?: return null
        val kind = when (geometryType) {
            "Point", "MultiPoint" -> ArcGisFeature.Kind.Point
            "LineString", "MultiLineString" -> ArcGisFeature.Kind.Line
            "Polygon", "MultiPolygon" -> ArcGisFeature.Kind.Polygon
            else -> return null
        }

        val paths = ArrayList<DoubleArray>()
        // A Point's coordinates parse to a lone Position, and coordinateNode wraps it so it
        // becomes one two-value path.
        coordinates?.let { coordinateNode(it).collectPaths(paths) }
        if (paths.isEmpty()) return null

        // The feature "id" takes precedence, then the objectIdField property, then -1. The
        // property is captured with or without a sink because it is in the wanted set.
        val objectId = featureId
            ?: objectIdField?.let { field -> properties.values.firstOrNull { it.first == field }?.second?.toDoubleOrNull()?.toLong() }
            ?: ArcGisFeature.NO_OBJECT_ID
        val styleValue = properties.styleValue
        val symbol = symbolFor(styleValue)

        val pathArray = paths.toTypedArray()
        // A sink that returns null falls back to a plain feature.
        return sink?.write(objectId, kind, pathArray, symbol, styleValue, properties.values)
            ?: ArcGisFeature(objectId, kind, pathArray, symbol)
    }

    /**
     * Walks an arbitrarily deep GeoJSON coordinate array, returning either a [Position] (a
     * coordinate pair) or a List of child nodes ("coordinates" nest by one for every level
     * of polygon depth).
     */
    private fun readCoordinates(reader: JsonReader): Any? {
        reader.beginArray()
        // A position needs at least x and y. An empty array peeks END_ARRAY and comes back as an
        // empty list.
        if (reader.peek() == JsonToken.NUMBER) {
            // x and y, then ignore any third (altitude) coordinate and close.
            val x = reader.nextDouble()
            val y = reader.nextDouble()
            while (reader.hasNext()) reader.skipValue()
            reader.endArray()
            return Position(Mercator.x(x), Mercator.y(y))
        }
        val children = ArrayList<Any?>()
        while (reader.hasNext()) {
            children.add(readCoordinates(reader))
        }
        reader.endArray()
        return children
    }

    private fun coordinateNode(parsed: Any): List<Any?> = when (parsed) {
        is List<*> -> parsed
        is Position -> listOf(parsed)
        else -> emptyList()
    }

    private fun List<*>.collectPaths(out: MutableList<DoubleArray>) {
        // A list whose children are all positions is already a path (a line string, or one ring
        // of a polygon). Anything else is a level of nesting and recurses.
        if (isNotEmpty() && all { it is Position }) {
            // Positions are interleaved, so three positions give [x0, y0, x1, y1, x2, y2], size 6.
            val path = DoubleArray(size * 2)
            forEachIndexed { index, node ->
                val position = node as Position
                path[index * 2] = position.x
                path[index * 2 + 1] = position.y
            }
            out.add(path)
            return
        }
        // In a mixed list each lone Position becomes its own single-point path, and empty child
        // lists add nothing.
        for (child in this) {
            when (child) {
                is Position -> out.add(doubleArrayOf(child.x, child.y))
                is List<*> -> child.collectPaths(out)
                else -> {}
            }
        }
    }

    private fun readProperties(reader: JsonReader): Properties {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return Properties(emptyList(), null)
        }
        // Without a sink only these fields are kept.
        val wanted = setOfNotNull(objectIdField, styleField)
        val values = ArrayList<Pair<String, String?>>()
        var styleValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (sink == null && name !in wanted) {
                reader.skipValue()
                continue
            }
            // The token type must be peeked before nextStringOrNull consumes the value.
            val numeric = reader.peek() == JsonToken.NUMBER
            val value = nextStringOrNull(reader)
            // styleValue keeps the raw text, so 2.0 stays "2.0" here while values gets "2".
            if (name == styleField) styleValue = value
            // Normalise whole numbers to "1" rather than "1.0".
            values += name to if (numeric) value?.displayNumber() else value
        }
        reader.endObject()
        return Properties(values, styleValue)
    }

    private fun String.displayNumber(): String {
        val number = toDoubleOrNull()
        // For example, "1e3" gives "1000" and "2.5" stays as it is. Magnitudes of 1e15 or more
        // keep their parsed text.
        return if (number != null && number % 1.0 == 0.0 && abs(number) < 1e15) {
            number.toLong().toString()
        } else {
            this
        }
    }

    private fun readExceeded(reader: JsonReader): Boolean {
        // A non-object "properties" value is skipped and reports false.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue()
            return false
        }
        var exceeded = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A later key overrides an earlier one, and a non-boolean value reads as false.
            if (reader.nextName() == "exceededTransferLimit") exceeded = nextBooleanOrFalse(reader)
            else reader.skipValue()
        }
        reader.endObject()
        return exceeded
    }

    /**
     * The error value may be left partly unread. Throwing ends the read, so the stream position no
     * longer matters.
     */
    private fun readError(reader: JsonReader): ArcGisHttpException {
        var code = 500
        var message = ""
        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "code" -> code = nextStringOrNull(reader)?.toIntOrNull() ?: 500
                    "message" -> message = nextStringOrNull(reader) ?: ""
                    else -> reader.skipValue()
                }
            }
        }
        return ArcGisHttpException(code, message = "arcgis error: $message")
    }

    private class Position(val x: Double, val y: Double)
    private class Properties(val values: List<Pair<String, String?>>, val styleValue: String?)
}
