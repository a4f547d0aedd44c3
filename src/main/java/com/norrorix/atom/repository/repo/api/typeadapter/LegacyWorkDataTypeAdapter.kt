/*
 * Rebuilds a WorkManager Data object from JSON holding its key-value map, reading the map from
 * mValues and falling back to values. Each entry is stored by its JSON kind through the two
 * builder helpers; JSON null becomes a null string and nested objects are skipped.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import androidx.work.Data
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class LegacyWorkDataTypeAdapter : JsonDeserializer<Data?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Data? {
        if (json == null || !json.isJsonObject) return null

        val jsonObject = json.asJsonObject
        // mValues wins when both keys exist; a missing or non-object map gives Data.EMPTY.
        val valuesElement = jsonObject[keyValuesLegacy] ?: jsonObject[keyValues]

        val valuesObject = valuesElement
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?: return Data.EMPTY

        return Data.Builder().apply {
            valuesObject.entrySet().forEach { (key, element) ->
                when {
                    element.isJsonNull -> putString(key, null)
                    element.isJsonPrimitive -> putPrimitive(key, element.asJsonPrimitive)
                    element.isJsonArray -> putArray(key, element.asJsonArray)
                }
            }
        }.build()
    }

    private fun Data.Builder.putPrimitive(key: String, value: JsonPrimitive) {
        when {
            value.isBoolean -> putBoolean(key, value.asBoolean)
            // Every number is stored as a double, so 3 comes back as 3.0 and must be read with
            // getDouble.
            value.isNumber -> putDouble(key, value.asDouble)
            else -> putString(key, value.asString)
        }
    }

    private fun Data.Builder.putArray(key: String, array: JsonArray) {
        // Non-primitive elements, including JSON nulls, are dropped before the type checks.
        val primitives = array.filter { it.isJsonPrimitive }.map { it.asJsonPrimitive }
        when {
            // Mixed or empty arrays fall to the string branch: [1, true] becomes ["1", "true"] and
            // [] becomes an empty string array.
            primitives.isNotEmpty() && primitives.all { it.isBoolean } -> {
                putBooleanArray(key, primitives.map { it.asBoolean }.toBooleanArray())
            }
            primitives.isNotEmpty() && primitives.all { it.isNumber } -> {
                putDoubleArray(key, primitives.map { it.asDouble }.toDoubleArray())
            }
            else -> putStringArray(key, primitives.map { it.asString }.toTypedArray())
        }
    }

    companion object {
        private const val keyValues = "values"
        private const val keyValuesLegacy = "mValues"
    }
}
