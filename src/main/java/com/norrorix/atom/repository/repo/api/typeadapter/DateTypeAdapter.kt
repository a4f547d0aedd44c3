/*
 * Reads dates either as UTC timestamp strings or as epoch milliseconds, and always writes them as
 * epoch milliseconds, with 0 standing for no date.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norrorix.atom.foundation.extension.normalizeFraction

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import timber.log.Timber

class DateTypeAdapter : JsonDeserializer<Date?>, JsonSerializer<Date?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        var result: Date? = null
        // Only string primitives that do not parse as a Long take the text path; a numeric string
        // such as "12345" is handled as milliseconds below.
        if (json != null && json.asJsonPrimitive.isString && json.asString.toLongOrNull() == null) {
            if (json.asString == "") return null
            // The length of the date string decides its format
            val formatString: String
            when (json.asString.length) {
                // A 19-character string has no zone marker, 20 adds a trailing Z, and any other
                // length is taken to carry a fraction before Z.
                19 -> formatString = "yyyy-MM-dd'T'HH:mm:ss"
                20 -> formatString = "yyyy-MM-dd'T'HH:mm:ss'Z'"
                else ->
                    formatString = "yyyy-MM-dd'T'HH:mm:ss.S'Z'"
            }
            val formatter: SimpleDateFormat = SimpleDateFormat(formatString, Locale.US)
            // All three patterns are parsed in UTC, including the 19-character form without Z;
            // unparseable text is logged and yields null.
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            try {
                result = formatter.parse(json.asString.normalizeFraction())
            } catch (e: ParseException) {
                Timber.e(e)
            }
        } else if (json != null) {
            // Numeric values are epoch milliseconds, 0 means no date
            if (json.asLong != 0L) result = Date(json.asLong)
            else {
                result = null
            }
        }
        return result
    }

    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null date is written as 0, which deserialize turns back into null.
        return src?.let { JsonPrimitive(it.time) } ?: JsonPrimitive(0)
    }
}
