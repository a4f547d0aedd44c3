/*
 * Reads and writes AtomLocation as objects with a type name and coordinates, and stores the
 * coordinates internally as a list of [x, y] pairs for both Point and LineString.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.LocationType
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AtomLocationTypeAdapter : JsonDeserializer<AtomLocation?>, JsonSerializer<AtomLocation?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AtomLocation? {
        if (json == null) return null
        val jsonObject = json.asJsonObject
        val typeName = jsonObject.get("type").asString
        val type = LocationType.from(typeName)

        val jsonArray = jsonObject.get("coordinates").asJsonArray

        val coords = arrayListOf<List<Double>>()

        when(type){
            // A Point's coordinates are one flat pair; fewer than two entries or a null first
            // entry yields [0.0, 0.0], and entries after the second are ignored.
            LocationType.Point -> coords.add(if(jsonArray.size() > 1 && jsonArray[0].isJsonNull.not()){mutableListOf(jsonArray[0].asDouble, jsonArray[1].asDouble)}else{mutableListOf(0.0, 0.0)})
            LocationType.LineString -> {
                jsonArray.forEach { jsonElement ->
                    jsonElement.asJsonArray.also {
                        // Each LineString vertex keeps only its first two numbers, so [1, 2, 3]
                        // becomes [1.0, 2.0].
                        coords.add(mutableListOf(it[0].asDouble,it[1].asDouble))
                    }
                }
            }
        }

        return AtomLocation(type, coords)

    }

    override fun serialize(
        src: AtomLocation?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? =
        Gson()
            .toJsonTree(src, typeOfSrc)
            .asJsonObject.also {
                // A point is written as a single coordinate pair instead of a list of pairs
                when(src?.type) {
                    // Only the first stored pair is written, so a Point read from [5, 6] is
                    // written back as [5.0, 6.0].
                    LocationType.Point -> it.add("coordinates",context?.serialize(src.coordinates.get(0)))
                    LocationType.LineString -> {}
                    null -> {}
                }
            }
}
