/*
 * Lists the kinds of form field, each with a lowercase serialized name; safeValueOf maps
 * unrecognized text to Unknown.
 */
package com.norrorix.atom.models

import com.google.gson.annotations.SerializedName

enum class FormFieldType {
    @SerializedName("title") Title,
    @SerializedName("description") Description,
    @SerializedName("shorttext") ShortText,
    @SerializedName("longtext") LongText,
    @SerializedName("number") Number,
    @SerializedName("enumsingle") Enumsingle,
    @SerializedName("enummultiple") Enummultiple,
    @SerializedName("radio") Radio,
    @SerializedName("currency") Currency,
    @SerializedName("date") Date,
    @SerializedName("asset") Asset,
    @SerializedName("fhwa") Fhwa,
    @SerializedName("ci") CI,
    @SerializedName("iframe") IFrame,
    @SerializedName("unknown") Unknown;

    companion object {
        fun safeValueOf(text: String): FormFieldType {
            // Matches the constant name, not its @SerializedName, ignoring case; here they
            // coincide, so "shorttext" or "SHORTTEXT" gives ShortText, while "short_text" gives
            // Unknown.
            return values().find { it.name.equals(text, ignoreCase = true) }
                ?: Unknown
        }
    }
}
