/*
 * Converts AssetAttribute objects to and from JSON for Gson, giving the loosely typed value,
 * newValue and defaultValue fields a concrete type chosen by the attribute's dataType. In both
 * directions a separately built Gson instance first handles the rest of the object, then only
 * those three fields are overwritten. Reading therefore fixes their runtime type, and writing
 * normalises their JSON shape. Date conversion of those fields goes through the outer Gson context
 * in both directions.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AttributeDataType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

class AssetAttributeTypeAdapter : JsonDeserializer<AssetAttribute?>, JsonSerializer<AssetAttribute?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AssetAttribute? {

        if (json == null || !json.isJsonObject) return null

        val jsonObject = json.asJsonObject
        // A plain Gson parses the remaining fields; using the context for the same type would
        // re-enter this adapter if it is registered for AssetAttribute.
        val assetAttribute = Gson().fromJson(json, AssetAttribute::class.java)

        val value = jsonObject.get("value")
        val newValue = jsonObject.get("newValue")
        val defaultValue = jsonObject.get("defaultValue")

        // Fields that are missing or JSON null keep whatever the plain parse produced.
        if (value != null && !value.isJsonNull) {
            assetAttribute.value = getValueCasted(context, assetAttribute.dataType, value)
        }
        if (newValue != null && !newValue.isJsonNull) {
            assetAttribute.newValue = getValueCasted(context, assetAttribute.dataType, newValue)
        }
        if (defaultValue != null && !defaultValue.isJsonNull) {
            assetAttribute.defaultValue = getValueCasted(context, assetAttribute.dataType, defaultValue)
        }
        return assetAttribute
    }

    override fun serialize(
        src: AssetAttribute?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // The separate Gson registers DateTypeAdapter, so Date fields outside the three value
        // fields are written through it; each add below replaces a field, and a null result is
        // stored as JSON null.
        return GsonBuilder().also { g ->
            g.registerTypeAdapter(Date::class.java, DateTypeAdapter())
        }
            .create()
            .toJsonTree(src, typeOfSrc)
            .asJsonObject
            .also { jsonObject ->
                jsonObject.add(
                    "value",
                    serializeValue(context, src?.dataType, src?.value)
                )
                jsonObject.add(
                    "newValue",
                    serializeValue(context, src?.dataType, src?.newValue)
                )
                jsonObject.add(
                    "defaultValue",
                    serializeValue(context, src?.dataType, src?.defaultValue)
                )
            }
    }

    /**
     * The Kotlin type is picked from dataType alone; a JSON shape that does not fit, such as an
     * object for ShortText, makes the Gson accessor throw.
     */
    private fun getValueCasted(context: JsonDeserializationContext?, dataType: AttributeDataType, jsonElement: JsonElement?): Any? {
        return when (dataType) {
            AttributeDataType.ShortText, AttributeDataType.LongText, AttributeDataType.EnumSingle -> {
                jsonElement?.asString
            }

            AttributeDataType.Boolean -> {
                jsonElement?.asBoolean
            }

            AttributeDataType.Number, AttributeDataType.Currency -> {
                jsonElement?.asNumber
            }

            // A lone string is wrapped, so "a" becomes ["a"], while ["a","b"] maps to a list of
            // two strings.
            AttributeDataType.EnumMultiple -> {
                if (jsonElement != null && jsonElement.isJsonArray)
                    jsonElement.asJsonArray?.map { it.asString }
                else if (jsonElement != null) arrayListOf(jsonElement.asString)
                else arrayListOf()
            }

            AttributeDataType.Date -> {
                // This is delegated to the context so any Date adapter on the calling Gson
                // applies.
                context?.deserialize<Date>(jsonElement, Date::class.java)
            }
        }
    }

    private fun serializeValue(context: JsonSerializationContext?, dataType: AttributeDataType?, value: Any?): JsonElement? {
        return when (dataType) {
            AttributeDataType.EnumSingle, AttributeDataType.ShortText, AttributeDataType.LongText -> {
                context?.serialize(value, String::class.java)
            }
            AttributeDataType.Boolean -> {
                if (value is Boolean) {
                    context?.serialize(value, Boolean::class.javaPrimitiveType)
                } else {
                    // Non-Boolean values are parsed from their text: "true" in any letter case
                    // gives true, any other text gives false, and null stays null.
                    context?.serialize(value?.toString()?.toBoolean(), Boolean::class.javaPrimitiveType)
                }
            }
            AttributeDataType.Number, AttributeDataType.Currency -> {
                // Only Number instances are written; anything else, such as the string "12", ends
                // up as JSON null.
                if (value == null) JsonNull.INSTANCE
                else if (context?.serialize(if (value is Number) value else null, Number::class.java) != null)
                    context?.serialize(if (value is Number) value else null, Number::class.java)
                else JsonNull.INSTANCE
            }
            AttributeDataType.EnumMultiple -> {
                // An empty string means no selections and is written as an empty array.
                if (value == "") JsonArray()
                else context?.serialize(value, List::class.java)
            }
            AttributeDataType.Date -> {
                // An empty string is kept as "" instead of going through the Date serializer.
                if (value is String && value == "") JsonPrimitive("")
                else context?.serialize(value, Date::class.java)
            }
            else -> {
                null
            }
        }
    }
}
