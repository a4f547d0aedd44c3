/*
 * Converts a custom field's value into the shape sent to the server. Text-like types pass through
 * only when the value is a String and become null otherwise; numbers become Double, dates become
 * epoch milliseconds and related fields become title/value maps.
 */
package com.norrorix.atom.models

import java.util.Date

data class CustomFieldValue(var fieldType: CustomFieldType, var value: Any? = null) {
    fun toServerValue(): Any? {
        return when (fieldType) {
            CustomFieldType.ShortText,
            CustomFieldType.LongText,
            CustomFieldType.EnumSingle,
            CustomFieldType.Summary,
            CustomFieldType.Hyperlink-> value as? String

            // A null selection is sent as an empty list rather than null.
            CustomFieldType.EnumMultiple -> value ?: listOf<String>()

            CustomFieldType.Number -> {
                if (value == null) {
                    // Returns straight out of toServerValue, so an unset number yields an empty
                    // string instead of null.
                    return ""
                }

                // An Int 5 becomes 5.0, while a non-Number value such as a String is passed
                // through unchanged.
                if (value is Number) {
                    (value as Number).toDouble()
                } else {
                    value
                }
            }

            CustomFieldType.Date,
            CustomFieldType.DateTime ->
                (value as? Date)?.time

            // Expects value to be a List, or null when unset. Entries that are not TitleValue are dropped.
            CustomFieldType.RelatedField -> {
                (value as List<*>?)?.filterIsInstance<TitleValue>()
                    ?.map { mapOf("title" to it.title, "value" to it.value) }
            }

            CustomFieldType.Unknown -> null
        }
    }
}
