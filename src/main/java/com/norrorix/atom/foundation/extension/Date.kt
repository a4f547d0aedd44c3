/*
 * Extension functions that turn Date and Calendar values into US-locale text, strip or set the
 * time of day, compare or measure dates, and move a calendar day between time zones. Several
 * formatters build a new SimpleDateFormat per call and fall back to UTC when no zone is given,
 * while formatDateTime, formatDateTime2 and the local variants keep the JVM default zone. Calendar
 * helpers such as dateOnly, endOfDay, startOfYear and endOfYear change the receiver in place and
 * return it, whereas firstDayOfMonth, lastDayOfMonth and nextQuarterMin work on a clone. Date
 * helpers build on these: isSameDay goes through toCalendar, and getDaysBetween goes through
 * dateOnly.
 */
package com.norrorix.atom.foundation.extension

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun Date.format(
    timeZone: TimeZone? = null,
    format: String
): String {

    val formatter = SimpleDateFormat(format, Locale.US)
    // A null zone means UTC, not the device zone, so callers wanting local output must pass one.
    formatter.timeZone = timeZone ?: TimeZone.getTimeZone("UTC")
    return formatter.format(this)
}

fun Date.formatDateOnly(
    timeZone: TimeZone? = null
): String {

    val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    formatter.timeZone = timeZone ?: TimeZone.getTimeZone("UTC")
    return formatter.format(this)
}

fun Date.formatLocalDate(): String {
    // No zone is set, so the formatter uses the JVM default zone, unlike formatDateOnly's UTC
    // default.
    return SimpleDateFormat("MM/dd/yyyy", Locale.US).format(this)
}

fun Date.dateOnly(timeZone: TimeZone? = null): Date {

    val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    sdf.timeZone = timeZone ?: TimeZone.getTimeZone("UTC")
    // Formatting to the day and parsing it back drops the time, giving midnight of that day in the
    // chosen zone; an instant at 23:30 UTC becomes 00:00 UTC of the same day.
    return sdf.parse(sdf.format(this))!!
}

fun Date.formatTo(timeZone: TimeZone? = null, pattern: String): String {

    val sdf = SimpleDateFormat(pattern, Locale.US)
    sdf.timeZone = timeZone ?: TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

fun Date.formatGMTDateAndTime(): String {

    // hh is the 12-hour clock and a is the AM/PM marker; z appends the zone name, which here is
    // always GMT.
    val sdf = SimpleDateFormat("MM/dd/yyyy hh:mm a z", Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("GMT")
    return sdf.format(this)
}

fun Date.formatDue(withTime: Boolean): String {

    if (withTime) {
        // With time the device zone is used, but without time formatDateOnly falls back to UTC, so
        // the two branches can show different calendar days for the same instant.
        return formatDateTime(timeZone = TimeZone.getDefault())
    }
    return formatDateOnly()
}

fun Date.formatDateTime(
    timeZone: TimeZone? = null
): String {
    val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US)
    // The zone is overridden only when given; otherwise the formatter keeps the JVM default zone.
    if (timeZone != null) {
        formatter.timeZone = timeZone
    }
    return formatter.format(this)
}

fun Date.formatDateTime2(
    timeZone: TimeZone? = null
): String {
    // The quoted 'at' is emitted literally between the date and the time.
    val formatter = SimpleDateFormat("MM/dd/yyyy 'at' hh:mm a", Locale.US)
    if (timeZone != null) {
        formatter.timeZone = timeZone
    }
    return formatter.format(this)
}

fun Date.formatDateAndTimeLocalTimeZone(): String {

    return SimpleDateFormat("MM/dd/yyyy hh:mm a z", Locale.US).format(this)
}

fun Date.toAtomServerZone(): Date {
    // Twelve hours is 43,200,000 ms, which fits in an Int and is widened to Long when added to
    // time.
    val twelveHoursInMillis = 12 * 60 * 60 * 1000
    return Date(time + twelveHoursInMillis)
}

fun Date.isSameDay(date: Date?): Boolean {

    // A null date is never the same day.
    if (date != null) {
        // Both sides are read in the device zone, so the result depends on the zone the JVM runs
        // in.
        val calendar1 = this.toCalendar(TimeZone.getDefault())
        val calendar2 = date.toCalendar(TimeZone.getDefault())

        if (calendar1.isSameDay(
                calendar2
            )
        )
            return true
    }
    return false
}

fun Date.toCalendar(timeZone: TimeZone): Calendar {
    val calendar = Calendar.getInstance(timeZone)
    calendar.time = this
    return calendar
}

fun Date.getDaysBetween(target: Date): Long {
    // Both ends are truncated to UTC midnight first, so 23:00 and 01:00 on the next UTC day differ
    // by 1; convert truncates toward zero and abs makes the order of the two dates irrelevant.
    val diff: Long = dateOnly().time - target.dateOnly().time
    return abs(
        TimeUnit.DAYS.convert(
            diff,
            TimeUnit.MILLISECONDS
        )
    )
}

fun Date.getHoursBetween(target: Date): Long {
    // No day truncation here; instants 90 minutes apart give 1, since convert drops the remainder.
    val diff: Long = time - target.time
    return abs(
        TimeUnit.HOURS.convert(
            diff,
            TimeUnit.MILLISECONDS
        )
    )
}

fun Date.isBetween(start: Date?, end: Date?): Boolean {
    // Both bounds are inclusive; a null start is read as epoch 0 and a null end leaves the range
    // open.
    return time >= (start?.time ?: 0) && (end == null || time <= end.time)
}

fun Date.dateAdd(days: Int): Date {
    val calendar = toCalendar(TimeZone.getDefault())
    // Negative days move backward, and month and year roll over as needed.
    calendar.add(Calendar.DATE, days)
    return calendar.time
}

fun Date.nextQuarterMin(timeZone: TimeZone): Date {

    val calendar = Calendar.getInstance(timeZone)
    // The instant is placed in the given zone so the quarter rounding works on that zone's wall
    // clock.
    calendar.timeInMillis = this.time
    return calendar.nextQuarterMin().time
}

fun Date.isEqualOrAfter(date: Date?): Boolean {
    // A null date is read as epoch 0.
    return time >= (date?.time ?: 0)
}

fun Date.isAfter(date: Date?): Boolean {
    return time > (date?.time ?: 0)
}

fun Date.toDatePreserveDate(zoneFrom: ZoneId, zoneTo: ZoneId): Date {

    // Delegates to the Long overload with the raw epoch milliseconds.
    return time.toDatePreserveDate(
        zoneFrom,
        zoneTo
    )
}

fun Calendar.isSameDay(calendar: Calendar): Boolean {
    val sameYear = get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
    val sameMonth = get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
    // Calendar.DATE is the day of month, and each calendar is read in its own zone.
    val sameDay = get(Calendar.DATE) == calendar.get(Calendar.DATE)
    return sameYear && sameMonth && sameDay
}

fun Calendar.isSameMonth(calendar: Calendar): Boolean {
    val sameYear = get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
    val sameMonth = get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
    return sameYear && sameMonth
}

fun Calendar.firstDayOfMonth(): Calendar {
    // Cloned so the receiver keeps its day.
    val cal = clone() as Calendar
    cal.set(Calendar.DATE, 1)

    return cal
}

fun Calendar.lastDayOfMonth(): Calendar {
    val cal = clone() as Calendar
    // getActualMaximum follows the month length, giving 29 for February in a leap year.
    val daysInMonth = cal.getActualMaximum(Calendar.DATE)
    cal.set(Calendar.DAY_OF_MONTH, daysInMonth)
    return cal
}

/**
 * Mutates and returns the receiver itself, so callers that need the original must clone it first.
 */
fun Calendar.dateOnly(): Calendar {

    set(Calendar.HOUR_OF_DAY, 0)
	set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)

    return this
}

/**
 * Copies the year, month and day as seen in the receiver's zone onto midnight in the device zone,
 * so the wall-clock day is kept when the zones differ.
 */
fun Calendar.toLocalDateOnly(): Calendar {
    val year = get(Calendar.YEAR)
    val month = get(Calendar.MONTH)
    val day = get(Calendar.DAY_OF_MONTH)
    val cal = Calendar.getInstance(TimeZone.getDefault())
    cal.set(Calendar.YEAR, year)
    cal.set(Calendar.MONTH, month)
    cal.set(Calendar.DAY_OF_MONTH, day)
    cal.set(Calendar.HOUR_OF_DAY, 0)
	cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return cal
}

fun Calendar.endOfDay(): Calendar {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)

    return this

}

/**
 * Moves the receiver in place to January 1 at midnight; month 0 is January in Calendar.
 */
fun Calendar.startOfYear(): Calendar {
    set(Calendar.MONTH, 0)
    set(Calendar.DATE, 1)
    return dateOnly()
}

/**
 * Moves the receiver in place to December 31 at 23:59:59.999.
 */
fun Calendar.endOfYear(): Calendar {

    set(Calendar.MONTH, 11)
    set(Calendar.DATE, 31)
    return endOfDay()

}

fun Calendar.isWeekend(): Boolean {
    val day = get(Calendar.DAY_OF_WEEK)
    return day == Calendar.SUNDAY || day == Calendar.SATURDAY
}

fun Calendar.toAtomFormat(): Date {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone(ZoneOffset.UTC))
    // Keeps the receiver's calendar day, read in its own zone, but pins the time to 12:00 UTC.
    calendar.set(
        get(Calendar.YEAR),
        get(Calendar.MONTH),
        get(Calendar.DAY_OF_MONTH),
        12,
        0,
        0
    )
    // The six-argument set leaves the milliseconds from getInstance, so they are cleared here.
    calendar.set(Calendar.MILLISECOND, 0)

    return Date(calendar.timeInMillis)
}

fun Calendar.convertGMTDate(): Calendar {

    // Same copying as toAtomFormat, but the time is 00:00 UTC instead of noon.
    val calendar = Calendar.getInstance(TimeZone.getTimeZone(ZoneOffset.UTC))
    calendar.set(
        get(Calendar.YEAR),
        get(Calendar.MONTH),
        get(Calendar.DAY_OF_MONTH),
        0,
        0,
        0
    )
    calendar.set(Calendar.MILLISECOND, 0)

    return calendar
}

// Rounds the time up to the next quarter hour, rolling over the hour and day as needed.
fun Calendar.nextQuarterMin(): Calendar {

    val quarterMinutes = 15
    val minutesInAHour = 60
    val hoursInADay = 24

    val c = clone() as Calendar

    var hour = get(Calendar.HOUR_OF_DAY)
    var minute = get(Calendar.MINUTE)

    // For 10:52 this gives 60 % 60 = 0; exact quarters such as 10:30 stay as they are, and seconds
    // are dropped, so 10:30:40 yields 10:30:00.
    minute =
        if (minute % quarterMinutes == 0) {
            minute
        } else {
            ((minute / quarterMinutes) + 1) * quarterMinutes
        } % minutesInAHour

    // A wrapped minute is smaller than the original one, so 10:52 moves to 11:00, and 23:47
    // becomes 00:00 on the next day.
    if (minute < get(Calendar.MINUTE)) {
        hour = (hour + 1) % hoursInADay

        if (hour == 0) {
            // The day is added to the clone before the hour is set, and month and year roll over
            // as needed.
            c.add(Calendar.DATE, 1)
        }
    }

    c.set(Calendar.HOUR_OF_DAY, hour)
    c.set(Calendar.MINUTE, minute)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)

    return c
}

fun Date.makeSameDay(timeZone: TimeZone, date: Date): Date {

    // The day comes from date and the time of day from the receiver, both read in timeZone.
    val calDate = date.toCalendar(timeZone)
    val calTime = this.toCalendar(timeZone)

    listOf(
        Calendar.YEAR,
        Calendar.MONTH,
        Calendar.DATE,
    ).forEach {
        val value = calDate[it]
        calTime[it] = value
    }
    return calTime.time
}
