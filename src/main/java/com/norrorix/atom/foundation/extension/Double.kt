/*
 * Number helpers for hour and money values: formatting a Double as US currency, rounding
 * fractional hours up to quarter hours, and converting hours to milliseconds.
 */
package com.norrorix.atom.foundation.extension

import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

fun Double.currencyFormat(): String {
    val n: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
    return n.format(this)
}

// Rounds the fractional part of the hours up to the next quarter hour.
fun Double.toTimeEntryHour(): Double {
    var result = this
    val hourInMillis = 3_600_000.0
    result *= hourInMillis
    val flooredResult = floor(result / hourInMillis)
    val minutes = (result - hourInMillis * flooredResult) / 60_000.0
    val quarterMinutes = ceil(minutes / 15.0)
    // Each quarter adds 0.25; for example, 1.3 hours leaves 18 minutes, ceil(1.2) = 2, and the
    // result is 1.5.
    result = flooredResult + quarterMinutes * 25.0 / 100.0
    return result
}

fun Double.hourToMilliSeconds(): Long {
    val secondsInAMinute = 60
    val minutesInAHour = 60
    val millisecondsInASecond = 1000
    // The conversion truncates toward zero, so 1.5 hours gives 5,400,000 ms.
    return (this * millisecondsInASecond * secondsInAMinute * minutesInAHour).toLong()
}
