/*
 * Converts LocalDate values to java.util.Date at UTC or local midnight and formats them, with
 * helpers for day distances and week starts.
 */
package com.norrorix.atom.foundation.extension

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Uses midnight in UTC, whatever the device zone.
 */
fun LocalDate.toUTCDate(): Date {
    return Date.from(atStartOfDay().toInstant(ZoneOffset.UTC))
}

/**
 * Uses midnight in the device's default zone.
 */
fun LocalDate.toDate(): Date {
    return Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
}

fun LocalDate.format(pattern: String, locale: Locale = Locale.getDefault()): String {
    return this.format(DateTimeFormatter.ofPattern(pattern, locale))
}

/**
 * The absolute value makes the argument order irrelevant.
 */
fun LocalDate.getDaysBetween(target: LocalDate): Long {
    return abs(ChronoUnit.DAYS.between(this, target))
}

fun LocalDate.getSunday(): LocalDate {
    // dayOfWeek.value runs from 1 (Monday) to 7 (Sunday), and % 7 turns Sunday into 0, so a Sunday
    // returns itself and a Wednesday (3) steps back three days.
    return minusDays((dayOfWeek.value % 7).toLong())
}
