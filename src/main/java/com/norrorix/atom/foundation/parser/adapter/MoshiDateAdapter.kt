/*
 * Reads dates that arrive either as epoch milliseconds (a number or a numeric string) or as UTC
 * ISO-8601 text, choosing a formatter by string length, and writes them back as epoch
 * milliseconds.
 */
package com.norrorix.atom.foundation.parser.adapter

import com.norrorix.atom.foundation.extension.normalizeFraction
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MoshiDateAdapter {
    /**
     * The three formatters belong to the adapter instance and are pinned to UTC; because they are
     * shared, parsing locks on this.
     */
    private val format19 =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
    private val format20 =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
    private val formatMillis =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

    @FromJson
    fun fromJson(value: Any?): Date? {
        if (value is String) {
            if (value.isEmpty()) return null
            // Try to parse as Long
            val longVal = value.toLongOrNull()
            // A zero epoch is read as no date, so "0" and 0 both give null, which matches the 0L
            // that toJson writes for a null date.
            if (longVal != null) return if (longVal == 0L) null else Date(longVal)

            // Try to parse as ISO String
            // SimpleDateFormat is not thread-safe, so parsing is synchronized.
            synchronized(this) {
                try {
                    // Length 19 matches yyyy-MM-dd'T'HH:mm:ss exactly and length 20 adds the
                    // trailing Z; any other length is passed through normalizeFraction and parsed
                    // with the fractional-seconds pattern.
                    return when (value.length) {
                        19 -> format19.parse(value)
                        20 -> format20.parse(value)
                        else -> formatMillis.parse(value.normalizeFraction())
                    }
                } catch (e: ParseException) {
                    return null
                }
            }
        } else if (value is Number) {
            val longVal = value.toLong()
            return if (longVal == 0L) null else Date(longVal)
        }
        return null
    }

    @ToJson
    fun toJson(date: Date?): Long {
        return date?.time ?: 0L
    }
}
