/*
 * Converts FormField objects to and from JSON by the same scheme as CustomFieldTypeAdapter, keyed
 * on "type" instead of "dataType". A private Gson, with AssetAttribute and Date adapters but not
 * this one, handles the plain properties both ways. Each method then rebuilds or rewrites only
 * "value" according to fieldType.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormFieldType
import com.norrorix.atom.models.FormFieldValue
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Date

class FormFieldTypeAdapter : JsonDeserializer<FormField?>, JsonSerializer<FormField?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FormField? {
        json?.let { jsonElement ->
            val jsonObject = jsonElement.asJsonObject

            val gson = GsonBuilder()
                .registerTypeAdapter(AssetAttribute::class.java, AssetAttributeTypeAdapter())
                .registerTypeAdapter(Date::class.java, DateTypeAdapter())
                .create()

            // Define type as unknown if JsonOjbect has type but is not known
            val dataType =
                jsonObject.get("type")?.takeUnless { it.isJsonNull }?.let {
                    jsonObject.get("type").asString
                }
                    ?: "notFound"

            // A missing, null or unrecognised type is rewritten to "unknown" in the caller's
            // JsonObject before the reflective read; a missing key is tried as "notFound" first.
            if (FormFieldType.safeValueOf(dataType) == FormFieldType.Unknown) {
                jsonObject.add("type", JsonParser.parseString("unknown"))
            }

            // Get FormField from Json element
            val formField = gson.fromJson(jsonElement, FormField::class.java)

            val jsonValue = jsonObject.get("value")

            // fieldValue is always rebuilt from fieldType; its value stays null when the JSON
            // value is absent or null, or when fieldType matches none of the branches below.
            formField.fieldValue = FormFieldValue(formField.fieldType, null)

            if (jsonValue != null && !jsonValue.isJsonNull) {
                formField.fieldValue?.value = when (formField.fieldType) {
                    FormFieldType.LongText -> jsonValue.asString
                    FormFieldType.ShortText -> jsonValue.asString

                    FormFieldType.Enumsingle -> jsonValue.asString

                    // Multi-select must be a JSON array; each element is read as a string.
                    FormFieldType.Enummultiple -> ArrayList<String>().apply {
                        jsonValue.asJsonArray.forEach { item ->
                            add(item.asString)
                        }
                    }

                    FormFieldType.Date -> context?.deserialize<Date>(
                        jsonValue,
                        Date::class.java
                    )

                    // Number and Currency both keep Gson's Number rather than converting to a
                    // specific numeric type.
                    FormFieldType.Number -> jsonValue.asNumber
                    FormFieldType.Currency -> jsonValue.asNumber
                    FormFieldType.Radio -> jsonValue.asString
                    else -> null
                }
            }

            return formField
        }

        return null
    }

    override fun serialize(
        src: FormField?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val gson = GsonBuilder()
            .registerTypeAdapter(AssetAttribute::class.java, AssetAttributeTypeAdapter())
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .create()
        val gsonTree = gson.toJsonTree(src, typeOfSrc).asJsonObject

        val result: JsonElement? = when (src?.fieldType) {
            FormFieldType.LongText -> context?.serialize(
                src.fieldValue?.value,
                String::class.java
            )
            FormFieldType.ShortText -> context?.serialize(
                src.fieldValue?.value,
                String::class.java
            )
            // A missing value, or a missing context, is written as 0; a present value that is not
            // a Number is cast to null and written as JSON null.
            FormFieldType.Number -> {
                src.fieldValue?.value?.let {
                    context?.serialize(it as? Number, Number::class.java)
                } ?: JsonPrimitive(0)
            }
            FormFieldType.Currency -> {
                src.fieldValue?.value?.let {
                    context?.serialize(it as? Number, Number::class.java)
                }  ?: JsonPrimitive(0)
            }
            FormFieldType.Enumsingle -> context?.serialize(
                src.fieldValue?.value,
                String::class.java
            )
            FormFieldType.Enummultiple -> context?.serialize(
                src.fieldValue?.value,
                List::class.java
            )
            FormFieldType.Date -> context?.serialize(src.fieldValue?.value, Date::class.java)
            FormFieldType.Radio -> context?.serialize(src.fieldValue?.value, String::class.java)
            else -> null
        }

        // Types without a branch, and a null src, put a JSON null under "value".
        gsonTree.add("value", result)

        return gsonTree
    }
}
