/*
 * Converts FormFieldValue to and from JSON so that value takes a type chosen by fieldType. Both
 * directions first run a separate Gson, built with only a DateTypeAdapter, over the whole object,
 * then redo value: deserialize rereads the value element by field type and serialize writes a new
 * one through the caller's context. Both use the same grouping of field types into number, string,
 * date and string-list kinds.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.norrorix.atom.models.FormFieldType
import com.norrorix.atom.models.FormFieldValue
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

class FormFieldValueAdapter : JsonDeserializer<FormFieldValue?>, JsonSerializer<FormFieldValue> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FormFieldValue? {
        // A null element yields null; any non-null element must be a JSON object, as asJsonObject
        // throws otherwise.
        if (json != null) {
            val jsonObject = json.asJsonObject
            // The separate Gson has no adapter for FormFieldValue, so this parse is reflective and
            // does not re-enter this method.
            val formFieldValue: FormFieldValue =
                GsonBuilder()
                    .registerTypeAdapter(
                        Date::class.java,
                        DateTypeAdapter()
                    )
                    .create()
                    .fromJson(
                        json,
                        FormFieldValue::class.java
                    )
            val valueElement =
                jsonObject["value"]
            // When value is absent or JSON null the reflectively parsed value is kept; otherwise
            // it is rebuilt below, and field types not listed become null.
            if (valueElement != null && !valueElement.isJsonNull) {
                formFieldValue.value = when (formFieldValue.fieldType) {
                    FormFieldType.Number, FormFieldType.Currency -> valueElement.asNumber
                    FormFieldType.LongText, FormFieldType.ShortText, FormFieldType.Enumsingle, FormFieldType.Radio -> valueElement.asString
                    FormFieldType.Date -> context?.deserialize<Date>(
                        valueElement,
                        Date::class.java
                    )

                    // Each array element is read as a string, so [1, "a"] becomes ["1", "a"].
                    FormFieldType.Enummultiple -> {
                        val list: MutableList<String> = ArrayList()
                        val array = valueElement.asJsonArray
                        for (element in array) {
                            list.add(element.asString)
                        }
                        list
                    }
                    else -> null
                }
            }
            return formFieldValue
        }
        return null
    }

    override fun serialize(
        src: FormFieldValue?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonObject = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .create()
            .toJsonTree(src, typeOfSrc)
            .asJsonObject
        // Number and Currency do not coerce: value "12" is written as null; add stores a null
        // element as JSON null.
        val valueElement = when (src?.fieldType) {
            FormFieldType.Number, FormFieldType.Currency -> context?.serialize(
                if (src.value is Number) src.value else null,
                Number::class.java
            )

            FormFieldType.LongText, FormFieldType.ShortText, FormFieldType.Enumsingle, FormFieldType.Radio -> context?.serialize(
                src.value,
                String::class.java
            )

            FormFieldType.Date -> context?.serialize(src.value, Date::class.java)
            FormFieldType.Enummultiple -> context?.serialize(src.value, List::class.java)

            else -> null
        }
        jsonObject.add("value", valueElement)
        return jsonObject
    }
}
