/*
 * Converts AssetMarkerType to its integer value and back, accepting either numbers or numeric
 * strings on read.
 */
package com.norrorix.atom.foundation.parser.adapter

import com.norrorix.atom.models.enums.AssetMarkerType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Custom adapter for [AssetMarkerType] to handle numeric JSON values.
 */
class MoshiAssetMarkerTypeAdapter {

    @FromJson
    fun fromJson(value: Any?): AssetMarkerType? {
        // Both 7.0 and "7" become 7; non-numeric input gives null without a lookup.
        val intValue = when (value) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }
        return intValue?.let { AssetMarkerType.fromValue(it) }
    }

    @ToJson
    fun toJson(type: AssetMarkerType?): Int? = type?.value
}
