/*
 * Converts a standalone CustomFieldValue to and from JSON, where the type of "value" depends on
 * fieldType. Reading lets a private reflective Gson fill the object, then re-reads the raw "value"
 * according to fieldType. Writing builds a reflective tree and replaces "value" with a
 * serialization chosen by fieldType through the caller's context. Both private Gson instances
 * register only DateTypeAdapter, so they never re-enter this adapter.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.TitleValue
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Date

class CustomFieldValueTypeAdapter : JsonDeserializer<CustomFieldValue?>, JsonSerializer<CustomFieldValue?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CustomFieldValue? {
        json?.let { jsonElement ->
            val jsonObject = jsonElement.asJsonObject

            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateTypeAdapter())
                .create()

            // Reflection runs first so fieldType is known before value is reinterpreted.
            val result = gson.fromJson(jsonElement, CustomFieldValue::class.java)

            val jsonValue = jsonObject.get("value")

            // An absent or JSON-null value leaves what reflection stored; otherwise value is
            // replaced, and a null fieldType is handled as Unknown, which sets value to null.
            if (jsonValue != null && !jsonValue.isJsonNull) {
                val fieldType: CustomFieldType? = result.fieldType
                result.value = when (fieldType ?: CustomFieldType.Unknown) {
                    CustomFieldType.LongText -> jsonValue.asString
                    CustomFieldType.ShortText -> jsonValue.asString
                    CustomFieldType.Number -> jsonValue.asNumber
                    CustomFieldType.EnumSingle -> jsonValue.asString
                    // Unlike CustomFieldTypeAdapter, multi-select here must be a JSON array; each
                    // element is read as a string.
                    CustomFieldType.EnumMultiple -> ArrayList<String>().apply {
                        jsonValue.asJsonArray.forEach { item ->
                            add(item.asString)
                        }
                    }
                    CustomFieldType.Date -> context?.deserialize<Date>(
                        jsonValue,
                        Date::class.java
                    )
                    CustomFieldType.DateTime -> context?.deserialize<Date>(
                        jsonValue,
                        Date::class.java
                    )
                    CustomFieldType.Summary -> jsonValue.asString
                    // Related items become TitleValue objects; a missing or null "value" gives a
                    // null id, so {"title":"X"} becomes TitleValue("X", null).
                    CustomFieldType.RelatedField -> ArrayList<TitleValue>().apply {
                        jsonValue.asJsonArray.forEach { item ->
                            val jsonObject = item.asJsonObject
                            val titleObj: JsonElement? = jsonObject.get("title")
                            val title = if (titleObj == null || titleObj.isJsonNull) "" else titleObj.asString ?: ""

                            var numberId: String? = null
                            if (jsonObject.has("value") && !jsonObject.get("value").isJsonNull) {
                                numberId = jsonObject.get("value").asString
                            }

                            add(
                                TitleValue(title, numberId)
                            )
                        }
                    }
                    CustomFieldType.Hyperlink -> jsonValue.asString
                    CustomFieldType.Unknown -> null
                }
            }

            return result
        }

        return null
    }

    override fun serialize(src: CustomFieldValue?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .create()
        val gsonTree = gson.toJsonTree(src, typeOfSrc).asJsonObject

        // Stays null for Unknown, so the tree gets a JSON null under "value"; a null fieldType
        // falls to the else branch and throws.
        var result: JsonElement? = null
        when (src?.fieldType) {
            CustomFieldType.LongText -> result = context?.serialize(src.value, String::class.java)
            CustomFieldType.ShortText -> result = context?.serialize(src.value, String::class.java)
            // A value that is not a Number is cast to null here and written as such.
            CustomFieldType.Number -> result = context?.serialize(src.value as? Number, Number::class.java)
            CustomFieldType.EnumSingle -> result = context?.serialize(src.value, String::class.java)
            // Lists are written with the raw List type, so the context picks element types from
            // the runtime objects.
            CustomFieldType.EnumMultiple -> result = context?.serialize(src.value, List::class.java)
            CustomFieldType.Date -> result = context?.serialize(src.value, Date::class.java)
            CustomFieldType.DateTime -> result = context?.serialize(src.value, Date::class.java)
            CustomFieldType.Summary -> result = context?.serialize(src.value, String::class.java)
            CustomFieldType.RelatedField -> result = context?.serialize(src.value, List::class.java)
            CustomFieldType.Hyperlink -> result = context?.serialize(src.value, String::class.java)
            CustomFieldType.Unknown -> result
            else -> throw RuntimeException("Need to implement this type")
        }

        gsonTree.add("value", result)

        return gsonTree
    }
}
