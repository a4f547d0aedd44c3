/*
 * Writes a CustomFieldNested as a JSON object with exactly two fields, matchValue and nestedField.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CustomFieldNestedTypeAdapter : JsonSerializer<CustomFieldNested?> {
    override fun serialize(
        src: CustomFieldNested?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val jsonObject = JsonObject()

        // Both fields go through the context so adapters registered on the calling Gson apply; a
        // null source or a null context stores JSON null in each field.
        jsonObject.add("matchValue", context?.serialize(src?.matchValue, String::class.java))
        jsonObject.add("nestedField", context?.serialize(src?.nestedField, CustomField::class.java))

        return jsonObject
    }
}
