/*
 * Turns Long values into display text: durations in milliseconds as hours and minutes,
 * quarter-hour totals, whole days or fractional hours, and byte counts as file sizes. Also moves
 * an epoch time so that its wall-clock reading in one zone is kept in another.
 */
package com.norrorix.atom.foundation.extension

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.time.Instant
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor

fun Long.format(): String {
    return NumberFormat.getNumberInstance(Locale.getDefault()).format(this)
}

/**
 * Seconds are dropped. For example, 5,400,000 ms gives "1 Hour 30 Minutes", and 0 gives "0
 * Minutes".
 */
fun Long.toTimeFormat(): String {
    val hourString = "%d Hour" + if (TimeUnit.MILLISECONDS.toHours(this) == 1L) "" else "s"
    // The plural check uses the same minutes-after-the-hour remainder that is computed again as
    // minute below.
    val minuteString = "%d Minute" + if (TimeUnit.MILLISECONDS.toMinutes(this - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(this))) == 1L) "" else "s"
    val hour = TimeUnit.MILLISECONDS.toHours(this)
    val minute = TimeUnit.MILLISECONDS.toMinutes(this - TimeUnit.HOURS.toMillis(hour))
    return if (hour > 0 && minute > 0) {
        "$hourString $minuteString".format(hour, minute)
    } else if (hour > 0) {
        hourString.format(hour)
    } else {
        minuteString.format(minute)
    }
}

fun Long.toTimeEntryHour(): Double {
    val hour = TimeUnit.MILLISECONDS.toHours(this)
    // Leftover minutes round up to the next quarter, and each quarter adds 0.25. For example,
    // 1h20m gives 1 + 2 × 0.25 = 1.5, and 1h50m rounds up to 2.0.
    val quarterHour = ceil(TimeUnit.MILLISECONDS.toMinutes(this - TimeUnit.HOURS.toMillis(hour)) / 15.toDouble())
    return hour + (25.toDouble()  * quarterHour) / 100
}

fun Long.toTimeEntryHourFormatWithoutUnit(): String {
    val hour = this.toTimeEntryHour()
    // Whole values print without decimals, so 2.0 gives "2" and 1.5 gives "1.50".
    return if (hour == ceil(hour)) {
        hour.toInt().toString()
    } else {
        "%.2f".format(hour)
    }
}

fun Long.toTimeEntryHourFormat(): String {
    val hour = this.toTimeEntryHour()
    return if (hour == ceil(hour)) {
        ("%d Hour" + if (hour == 1.0) "" else "s").format(hour.toInt())
    } else {
        ("%.2f Hour" + if (hour == 1.0) "" else "s").format(hour)
    }
}

fun Long.toDaysFormat(): String {
    val hoursInDay = 23.999
    // Hours are truncated and then divided by 23.999 and floored, so 47 hours gives 1 Day and 48
    // hours gives 2 Days.
    val day = floor(TimeUnit.MILLISECONDS.toHours(this) / hoursInDay).toInt()
    return day.toString() + " Day" + if (day == 1) "" else "s"
}


fun Long.millisecondToHours(maximumFractionDigits: Int = 2, minimumFractionDigits: Int = 2): String {
    val hour = this / 3600000.toDouble()
    val formatter = DecimalFormat()
    formatter.maximumFractionDigits = maximumFractionDigits
    // Minimum fraction digits apply only to non-whole values, so 7,200,000 ms gives "2 Hours" and
    // 5,400,000 ms gives "1.50 Hours".
    if (hour != ceil(hour)) {
        formatter.minimumFractionDigits = minimumFractionDigits
    }
    formatter.isGroupingUsed = true
    formatter.roundingMode = RoundingMode.HALF_UP
    return "${formatter.format(hour)} Hour" + if (hour == 1.toDouble()) "" else "s"
}

fun Long.toDatePreserveDate(zoneFrom: ZoneId, zoneTo: ZoneId): Date {
    // Reads the local date-time of the instant in zoneFrom and interprets that same wall-clock
    // time in zoneTo. Midnight UTC moved to a UTC-5 zone becomes 05:00 UTC.
    val utcTime = Instant.ofEpochMilli(this).atZone(zoneFrom).toLocalDateTime().atZone(zoneTo).toInstant().toEpochMilli()
    return Date(utcTime)
}

fun Long.toFileSizeDisplay(): String {
    if (this == 0L) {
        return "0 MB"
    }
    val kb = this / 1024.0
    val mb = kb / 1024
    val gb = mb / 1024

    // Picks the largest binary unit that is at least 1, so 1536 gives "1.5 KB". Anything under
    // 1024 prints as exact bytes, with the singular form for 1.
    val (value, unit) = when {
        gb >= 1 -> gb to "GB"
        mb >= 1 -> mb to "MB"
        kb >= 1 -> kb to "KB"
        else -> {
            if(this == 1L) {
                return String.format(Locale.US,"%,d Byte",this)
            }
            return String.format(Locale.US,"%,d Bytes",this)
        }
    }

    return "${DecimalFormat("#,##0.#").format(value)} $unit"
}
