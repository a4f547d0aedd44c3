/*
 * Lists three start/end reading modes, each keeping its wire string in rawValue.
 */
package com.norrorix.atom.models

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Gson and Moshi annotations use the same strings as rawValue, so both libraries agree.
 */
enum class StartEndReadingOption(val rawValue: String) {
    @SerializedName("START_END_READING")
    @Json(name="START_END_READING")
    Required("START_END_READING"),

    @SerializedName("START_END_READING_OPTIONAL")
    @Json(name="START_END_READING_OPTIONAL")
    Optional("START_END_READING_OPTIONAL"),

    @SerializedName("NONE")
    @Json(name="NONE")
    None("NONE")
}
