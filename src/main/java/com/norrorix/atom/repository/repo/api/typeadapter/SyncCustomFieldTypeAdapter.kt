/*
 * Converts SyncCustomField to and from JSON, typing the custom field's value by its dataType.
 * deserialize normalises dataType in the raw object, parses the rest reflectively with a separate
 * Gson holding only a DateTypeAdapter, builds fieldValue through getValueCasted, and parses
 * subFields as SyncCustomFieldNested through AtomGson. serialize does the reverse: a reflective
 * tree from the same kind of Gson, with value replaced by serializeValue's output for dataType.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.TitleValue
import com.norrorix.atom.models.sync.SyncCustomField
import com.norrorix.atom.models.sync.SyncCustomFieldNested
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Date

class SyncCustomFieldTypeAdapter : JsonDeserializer<SyncCustomField?>,
    JsonSerializer<SyncCustomField?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SyncCustomField? {
        if (json != null) {
            // json must be a JSON object; jsonObject is the same object later passed to fromJson,
            // so edits to it here change what is parsed.
            val jsonObject = json.asJsonObject
            val gson =  GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateTypeAdapter())
                .create()
            // Check custom field data type exist in clients customFieldTypes
            val deserializedTypeElement = jsonObject["dataType"]

            // Set dataType as string to assign value to custom field value data type
            val deserializedType: String =
                if (deserializedTypeElement == null || deserializedTypeElement.isJsonNull) "notFound" else jsonObject["dataType"].asString

            // Check exists custom field type named as dataType property on json element
            val dataType = CustomFieldType.entries.find { it.text == deserializedType }
            // A missing or JSON null dataType is compared as notFound, so it takes this path like
            // an unmatched name such as foo, unless some entry's text equals one of them.
            if (dataType == null) {
                // dataType not found, fall back to the unknown data type
                jsonObject.add("dataType", JsonParser.parseString("unknown"))
            }

            // Deserialize custom field data, using custom field data type exists
            val customField = gson.fromJson(json, SyncCustomField::class.java)

            // Value element will be a different array type according data type
            val valueJsonElement = jsonObject["value"]
            // fieldValue is always created with the parsed dataType, even when value is absent or
            // JSON null, in which case its value stays null.
            customField.fieldValue =
                CustomFieldValue(fieldType = customField.dataType, value = null)

            if (valueJsonElement != null && !valueJsonElement.isJsonNull) {
                // Use old data to data type, if custom fields arrives with a different type, could be also handled
                customField.fieldValue?.value = getValueCasted(
                    context = context,
                    dataType = customField.dataType,
                    value = valueJsonElement,
                )
            }

            // Subfields deserializes to SyncCustomFieldNested instead of SyncCustomField
            val type = object : TypeToken<List<SyncCustomFieldNested?>?>() {}.type
            // A missing subFields key gives a null element, which Gson turns into a null list,
            // overwriting any result of the reflective parse.
            customField.subFields = AtomGson.instance.fromJson(jsonObject["subFields"], type)

            return customField
        }
        return null
    }

    private fun getValueCasted(
        context: JsonDeserializationContext?,
        dataType: CustomFieldType,
        value: JsonElement?,
    ): Any? {
        // The when covers every CustomFieldType with no else branch, so a new enum entry will not
        // compile until it is handled here and in serializeValue.
        return when (dataType) {
            CustomFieldType.Number -> {
                value?.asNumber
            }

            CustomFieldType.Date, CustomFieldType.DateTime -> {
                // Date and DateTime are read through the caller's context, so a null context gives
                // a null value.
                context?.deserialize<Date>(value, Date::class.java)
            }

            CustomFieldType.ShortText, CustomFieldType.LongText, CustomFieldType.Hyperlink, CustomFieldType.Summary, CustomFieldType.EnumSingle -> {
                value?.asString
            }

            CustomFieldType.EnumMultiple, -> {
                // A lone string becomes a one-element list, so "red" and ["red"] both give
                // ["red"]; array elements are each read as strings.
                if (value == null || !value.isJsonArray) {
                    // For some reason value on json returns string instead of array with one element
                    if (value != null) {
                        arrayListOf(value.asString)
                    } else {
                        arrayListOf<String>()
                    }
                } else {
                    var listTitle: List<String>? = null
                    val listValues = value.asJsonArray
                    if (listValues != null) {
                        listTitle = listValues.map { it.asString }
                    }
                    listTitle
                }
            }

            CustomFieldType.Unknown -> {
                null
            }

            CustomFieldType.RelatedField -> {
                if (value != null) {
                    // Expects an array of objects; each becomes a TitleValue, with a missing title
                    // as an empty string and a missing or JSON null value as null, so
                    // [{"title":"A"}] gives TitleValue("A", null).
                    val arrayOfJsonObjects = value.asJsonArray
                    arrayOfJsonObjects.map { jsonElement ->
                        val jsonObject = jsonElement.asJsonObject
                        val title = jsonObject.get("title")?.asString ?: ""
                        val returnedValue =
                            if (jsonObject.has("value") && !jsonObject.get("value").isJsonNull) {
                                jsonObject.get("value").asString
                            } else {
                                null
                            }
                        TitleValue(title, returnedValue)
                    }
                } else {
                    arrayListOf<TitleValue>()
                }
            }
        }
    }

    override fun serialize(
        src: SyncCustomField?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonObject =  GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .create()
            .toJsonTree(src, typeOfSrc)
            .asJsonObject

        // let is called without a safe call, so a null src or dataType still reaches
        // serializeValue, whose null branch gives a null value element; add stores a null element
        // as JSON null.
        val value = src?.dataType.let { serializeValue(context, it, src?.fieldValue?.value) }

        jsonObject.add("value", value)

        return jsonObject
    }

    private fun serializeValue(
        context: JsonSerializationContext?,
        dataType: CustomFieldType?,
        value: Any?
    ): JsonElement? {
        return when (dataType) {
            null -> {
                null
            }

            CustomFieldType.Hyperlink,
            CustomFieldType.Summary,
            CustomFieldType.EnumSingle,
            CustomFieldType.LongText,
            CustomFieldType.ShortText -> {
                context?.serialize(value, String::class.java)
            }

            CustomFieldType.Number -> {
                if (value != null) {
                    // A non-Number value such as "12" is written as JSON null rather than
                    // converted.
                    context?.serialize(if (value is Number) value else null, Number::class.java)
                } else {
                    null
                }
            }

            CustomFieldType.Date,
            CustomFieldType.DateTime,
            -> {
                context?.serialize(value, Date::class.java)
            }

            CustomFieldType.Unknown -> {
                null
            }

            CustomFieldType.EnumMultiple,
            CustomFieldType.RelatedField,
            -> {
                // An empty string or null list value is written as an empty JSON array, so the
                // field is sent as [] instead of null.
                if (value == "" || value == null) {
                    JsonArray()
                } else {
                    context?.serialize(value, List::class.java)
                }
            }
        }
    }
}
