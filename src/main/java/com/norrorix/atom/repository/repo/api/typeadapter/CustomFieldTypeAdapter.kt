/*
 * Converts CustomField objects to and from the server's JSON, where a field's payload sits under
 * "value" and its meaning depends on "dataType". Reading normalises dataType, lets a private
 * reflective Gson fill the plain properties, rebuilds fieldValue from the raw "value" through
 * getValueCasted, and reads "subFields" separately. Writing reverses this: a reflective tree gets
 * its "value" replaced by the server form of fieldValue, local-only keys stripped and subFields
 * re-serialized through the caller's context.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.TitleValue
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Date

class CustomFieldTypeAdapter : JsonDeserializer<CustomField>, JsonSerializer<CustomField> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CustomField? {
        json?.let { jsonElement ->
            val jsonObject = jsonElement.asJsonObject

            // This Gson registers only DateTypeAdapter and not this adapter, so reading
            // CustomField reflectively below does not re-enter deserialize.
            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateTypeAdapter())
                .create()

            // Define dataType as unknown if JsonOjbect has dataType but is not known
            val dataType =
                jsonObject.get("dataType")?.takeUnless { it.isJsonNull }?.let {
                    jsonObject.get("dataType").asString
                }
                    ?: "notFound"

            // A missing, null or unrecognised dataType is rewritten to "unknown" in the caller's
            // JsonObject before the reflective read; a missing key is tried as "notFound" first,
            // and is replaced only if safeValueOf maps it to Unknown.
            if (CustomFieldType.safeValueOf(dataType) == CustomFieldType.Unknown) {
                jsonObject.add("dataType", JsonParser.parseString("unknown"))
            }

            // Get custom field from Json element
            val modelField = gson.fromJson(jsonElement, CustomField::class.java)

            val jsonValue = jsonObject.get("value")

            // fieldValue is always replaced so it carries the final dataType; its value stays null
            // when the JSON value is absent or null.
            modelField.fieldValue = CustomFieldValue(modelField.dataType, null)

            if (jsonValue != null && !jsonValue.isJsonNull) {
                modelField.fieldValue?.value =
                    getValueCasted(
                        context,
                        modelField.dataType,
                        jsonValue
                    )
            }

            // subFields are read with the shared AtomGson instance, not the local Gson; an absent
            // key gives a null element, for which Gson returns null.
            val subFieldsToken = jsonObject.get("subFields")
            val type: Type = object : TypeToken<List<CustomFieldNested?>?>() {}.type
            var list: List<CustomFieldNested>? =
                AtomGson.instance.fromJson<List<CustomFieldNested>>(subFieldsToken, type)
            modelField.subFields = list
            return modelField
        }

        return null
    }

    override fun serialize(
        src: CustomField?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateTypeAdapter()).create()
        val gsonTree = gson.toJsonTree(src, typeOfSrc).asJsonObject

        val modelFieldDataType = src?.dataType

        val modelFieldValue = src?.fieldValue?.value

        // A null dataType or a null server value puts a JSON null under "value", overwriting what
        // reflection wrote there.
        gsonTree.add(
            "value",
            serializeValue(context, modelFieldDataType, modelFieldValue)
        )

        for (key in localOnlyKeys) {
            gsonTree.remove(key)
        }

        // A null subFields keeps the reflective output; otherwise it is rewritten through the
        // caller's context so adapters registered there apply.
        src?.subFields?.let { subFields ->
            val subFieldsType: Type = object : TypeToken<List<CustomFieldNested?>?>() {}.type
            gsonTree.add("subFields", context?.serialize(subFields, subFieldsType))
        }

        return gsonTree
    }

    /**
     * Text-like types give String, Number keeps Gson's Number, both date types are delegated to
     * the caller's context and Unknown drops the value.
     */
    private fun getValueCasted(
        context: JsonDeserializationContext?,
        dataType: CustomFieldType,
        value: JsonElement?,
    ): Any? {
        var result: Any?

        when (dataType) {
            CustomFieldType.LongText -> result = value?.asString
            CustomFieldType.ShortText -> result = value?.asString
            CustomFieldType.Number -> result = value?.asNumber
            CustomFieldType.EnumSingle -> result = value?.asString
            // Accepts an array or a single scalar: ["a","b"] gives both strings, while "a" alone
            // gives a one-element list.
            CustomFieldType.EnumMultiple -> {
                result = if (value != null && value.isJsonArray) {
                    value.asJsonArray?.map { item ->
                        item.asString
                    }
                } else if (value != null) {
                    arrayListOf(value.asString)
                } else {
                    ArrayList<String>()
                }
            }

            CustomFieldType.Date -> result = context?.deserialize<Date>(
                value,
                Date::class.java
            )
            CustomFieldType.DateTime -> result = context?.deserialize<Date>(
                value,
                Date::class.java
            )
            CustomFieldType.Summary -> result = value?.asString
            CustomFieldType.RelatedField -> {
                // Each related item is an object; a missing or null "value" gives a null id, so
                // {"title":"X"} yields TitleValue("X", null).
                result = value?.asJsonArray?.map { item ->
                    val jsonObject = item.asJsonObject
                    val titleObj: JsonElement? = jsonObject.get("title")
                    val title = if (titleObj == null || titleObj.isJsonNull) "" else titleObj.asString ?: ""

                    val numberId: String? =
                        if (jsonObject.has("value") && !jsonObject.get("value").isJsonNull) {
                            jsonObject.get("value").asString
                        } else null

                    TitleValue(title, numberId)
                }
            }
            CustomFieldType.Hyperlink -> result = value?.asString
            CustomFieldType.Unknown -> result = null
        }

        return result
    }

    private fun serializeValue(
        context: JsonSerializationContext?,
        dataType: CustomFieldType?,
        value: Any?,
    ): JsonElement? {
        if (dataType == null) return null
        val serverValue = CustomFieldValue(dataType, value).toServerValue() ?: return null

        return context?.serialize(serverValue)
    }

    companion object {
        /**
         * These keys are stripped from every serialized CustomField; fieldValue goes because its
         * content is already written under "value".
         */
        private val localOnlyKeys = listOf(
            "fieldValue",
            "localId",
            "workOrderLocalId",
            "taskLocalId"
        )
    }
}
