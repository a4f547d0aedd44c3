/*
 * Models a date filter as either a preset option or custom start/end dates, and turns it into
 * concrete bounds and a display label. toDates resolves presets against a supplied now in the
 * device's default time zone, while custom options return the stored dates unchanged. label uses
 * the same custom-versus-preset split to choose between a formatted range and the option's string
 * resource.
 */
package com.norrorix.atom.models

import android.content.Context
import com.norrorix.atom.foundation.extension.dateAdd
import com.norrorix.atom.foundation.extension.dateOnly
import com.norrorix.atom.foundation.extension.endOfDay
import com.norrorix.atom.foundation.extension.endOfYear
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.startOfYear
import com.norrorix.atom.foundation.extension.toCalendar
import java.io.Serializable
import java.util.Date
import java.util.TimeZone

data class DateRange(
    val option: DateRangeOption = DateRangeOption.AnyTime,
    val start: Date? = null,
    val end: Date? = null
) : Serializable {

    companion object {
        /**
         * Both bounds null collapses to AnyTime. Otherwise withTime picks CustomDateTime over
         * Custom, and a single missing bound is kept as null.
         */
        fun custom(start: Date?, end: Date?, withTime: Boolean): DateRange {
            return if (start == null && end == null)
                DateRange(DateRangeOption.AnyTime)
            else
                DateRange(if (withTime) DateRangeOption.CustomDateTime else DateRangeOption.Custom, start, end)
        }
    }

    fun isCustom() = option == DateRangeOption.Custom || option == DateRangeOption.CustomDateTime

    fun toDates(now: Date = Date()): Pair<Date?, Date?> {
        val tz = TimeZone.getDefault()

        // Each delta counts days back from now, so startOfDay(1) and endOfDay(1) bound yesterday.
        fun startOfDay(delta: Int) = now.dateAdd(-delta).toCalendar(tz).dateOnly().time
        fun endOfDay(delta: Int) = now.dateAdd(-delta).toCalendar(tz).endOfDay().time

        return when (option) {
            DateRangeOption.AnyTime -> Pair(null, null)
            DateRangeOption.Today -> Pair(startOfDay(0), endOfDay(0))
            DateRangeOption.Yesterday -> Pair(startOfDay(1), endOfDay(1))
            // Starts six days back and ends at the end of today, so today counts as one of the
            // seven days; Last30Days likewise starts 29 days back.
            DateRangeOption.Last7Days -> Pair(startOfDay(6), endOfDay(0))
            DateRangeOption.Last30Days -> Pair(startOfDay(29), endOfDay(0))
            DateRangeOption.ThisYear -> Pair(now.toCalendar(tz).startOfYear().time,
                                                now.toCalendar(tz).endOfYear().time)
            DateRangeOption.Custom,
            DateRangeOption.CustomDateTime -> Pair(start, end)
        }
    }

    fun orNullIfAnyTime(): DateRange? {
        return if (option == DateRangeOption.AnyTime) null else this
    }

    fun label(context: Context): String {
        val formatFn: (Date) -> String =
            if (option == DateRangeOption.CustomDateTime)
                { date -> date.formatDateTime(TimeZone.getDefault()) }
            else
                { date -> date.formatDateOnly(TimeZone.getDefault()) }

        // A custom range with both dates null gets null from formatRange, so it falls back to the
        // option's name, just as preset options do.
        return (if (isCustom())
            DateRangeOption.formatRange(context, start, end, formatFn)
        else
            null)
        ?: context.getString(option.nameRes())
    }
}
