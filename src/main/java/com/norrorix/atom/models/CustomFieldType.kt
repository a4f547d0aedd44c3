/*
 * Lists the custom field types with the text each is known by, and gives each type a hint string
 * resource and a drawable icon for display. Gson maps JSON names through SerializedName, which
 * accepts the lower-case value or its upper-case alternate. safeValueOf offers a case-insensitive
 * lookup that falls back to Unknown instead of throwing.
 */
package com.norrorix.atom.models

import androidx.annotation.DrawableRes
import com.norrorix.atom.R
import com.google.gson.annotations.SerializedName

/**
 * text equals each constant's SerializedName value, so safeValueOf and Gson accept the same names.
 */
enum class CustomFieldType(val text: String) {
    @SerializedName(value = "shorttext", alternate = ["SHORTTEXT"]) ShortText("shorttext") {
        override fun hint(): Int? = null
        @DrawableRes override fun icon(): Int = R.drawable.ic_short_text
    },
    @SerializedName(value = "longtext", alternate = ["LONGTEXT"]) LongText("longtext") {
        override fun hint(): Int? = null
        @DrawableRes override fun icon(): Int = R.drawable.ic_format_align_left
    },
    @SerializedName(value = "enumsingle", alternate = ["ENUMSINGLE"]) EnumSingle("enumsingle") {
        // Both enum types share the select hint; only EnumSingle, EnumMultiple, Date and DateTime
        // return a hint at all.
        override fun hint(): Int? = R.string.select
        @DrawableRes override fun icon(): Int = R.drawable.ic_check
    },
    @SerializedName(value = "enummultiple", alternate = ["ENUMMULTIPLE"]) EnumMultiple("enummultiple") {
        override fun hint(): Int? = R.string.select
        @DrawableRes override fun icon(): Int = R.drawable.ic_done_all
    },
    @SerializedName(value = "relatedField", alternate = ["RELATEDFIELD"]) RelatedField("relatedField") {
        override fun hint(): Int? = null
        @DrawableRes override fun icon(): Int = R.drawable.list
    },
    @SerializedName(value = "date", alternate = ["DATE"]) Date("date") {
        override fun hint(): Int? = R.string.date_hint
        @DrawableRes override fun icon(): Int = R.drawable.ic_event
    },
    @SerializedName(value = "summary", alternate = ["SUMMARY"]) Summary("summary") {
        override fun hint(): Int? = null
        // Summary reuses the LongText icon.
        @DrawableRes override fun icon(): Int = R.drawable.ic_format_align_left
    },
    @SerializedName(value = "datetime", alternate = ["DATETIME"]) DateTime("datetime") {
        override fun hint(): Int? = R.string.datetime_hint
        @DrawableRes override fun icon(): Int = R.drawable.ic_clock
    },
    @SerializedName(value = "number", alternate = ["NUMBER"]) Number("number") {
        override fun hint(): Int? = null
        @DrawableRes override fun icon(): Int = R.drawable.ic_looks_one
    },
    @SerializedName(value = "hyperlink", alternate = ["HYPERLINK"]) Hyperlink("hyperlink") {
        override fun hint(): Int? = null
        @DrawableRes override fun icon(): Int = R.drawable.ic_link
    },
    @SerializedName(value = "unknown", alternate = ["UNKNOWN"]) Unknown("unknown") {
        override fun hint(): Int? = null
        @DrawableRes override fun icon(): Int = R.drawable.ic_short_text //just defaulting to something
    };

    /**
     * Returns a string resource id for placeholder text, or null when the type shows none.
     */
    abstract fun hint(): Int?
    @DrawableRes abstract fun icon(): Int

    companion object {
        /**
         * Compares against text while ignoring case, so "RELATEDFIELD" and "relatedfield" both
         * give RelatedField; any input that matches no constant, including a blank one, gives
         * Unknown.
         */
        fun safeValueOf(text: String) = values().firstOrNull { it.text.equals(text, ignoreCase = true) } ?: Unknown
    }
}
