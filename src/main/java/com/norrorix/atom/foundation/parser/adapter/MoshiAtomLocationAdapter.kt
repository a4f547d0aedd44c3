/*
 * Converts GeoJSON-like location objects to and from AtomLocation by going through a generic Map
 * adapter that Moshi supplies. Reading decodes the object to a map, picks the geometry kind from
 * its "type" string and rebuilds the coordinates as a list of [x, y] pairs. Writing builds the
 * matching map and hands it to the same map adapter.
 */
package com.norrorix.atom.foundation.parser.adapter

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.LocationType
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class MoshiAtomLocationAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, mapAdapter: JsonAdapter<Map<String, Any>>): AtomLocation? {
        // A JSON null, or an object without a string "type", yields a null location rather than an
        // error.
        val map = mapAdapter.fromJson(reader) ?: return null
        val typeString = map["type"] as? String ?: return null
        val type = LocationType.from(typeString)
        val coordinatesValue = map["coordinates"]
        val coordinates = mutableListOf<List<Double>>()

        when (type) {
            LocationType.Point -> {
                val list = coordinatesValue as? List<*>
                // A Point keeps its single position as a one-element list, so [3, 4] becomes
                // [[3.0, 4.0]]; a missing or short array falls back to [[0.0, 0.0]].
                if (list != null && list.size > 1) {
                    val x = (list[0] as? Number)?.toDouble() ?: 0.0
                    val y = (list[1] as? Number)?.toDouble() ?: 0.0
                    coordinates.add(mutableListOf(x, y))
                } else {
                    coordinates.add(mutableListOf(0.0, 0.0))
                }
            }
            LocationType.LineString -> {
                val coordinateList = coordinatesValue as? List<*>
                coordinateList?.forEach { item ->
                    val pair = item as? List<*>
                    // Entries with fewer than two values are dropped, so [[1, 2], [5]] keeps only
                    // [1.0, 2.0].
                    if (pair != null && pair.size > 1) {
                        val x = (pair[0] as? Number)?.toDouble() ?: 0.0
                        val y = (pair[1] as? Number)?.toDouble() ?: 0.0
                        coordinates.add(mutableListOf(x, y))
                    }
                }
            }
        }

        return AtomLocation(type, coordinates)
    }

    @ToJson
    fun toJson(writer: JsonWriter, location: AtomLocation?, mapAdapter: JsonAdapter<Map<String, Any>>) {
        if (location == null) {
            writer.nullValue()
            return
        }

        val map = mutableMapOf<String, Any>()
        map["type"] = location.type.text

        // A Point is written as a bare pair, taken from the first stored position, which matches
        // the single pair that fromJson reads for a Point.
        if (location.type == LocationType.Point) {
            if (location.coordinates.isNotEmpty()) {
                map["coordinates"] = location.coordinates[0]
            } else {
                map["coordinates"] = listOf(0.0, 0.0)
            }
        } else {
            map["coordinates"] = location.coordinates
        }

        mapAdapter.toJson(writer, map)
    }
}
