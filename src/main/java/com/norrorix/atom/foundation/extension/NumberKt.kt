/*
 * Converts between numbers and US-dollar or plain decimal strings. The String variants of
 * formatCurrency and formatDecimalNumber both run through parseFormattedCurrency, which reads the
 * input's digits as cents, and then hand the result to the Number formatters.
 */
package com.norrorix.atom.foundation.extension

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import timber.log.Timber

fun Number.formatCurrency(): String {
    return NumberFormat.getCurrencyInstance(Locale("en", "US")).format(this)
}

fun Number.formatCurrencyWithoutRounding(): String {
    val format = NumberFormat.getCurrencyInstance(Locale("en", "US"))
    // Truncates instead of rounding, so 1.239 gives "$1.23".
    format.roundingMode = RoundingMode.DOWN
    return format.format(this)
}

fun String.parseFormattedCurrency(maxDecimalPoints: Int = 2): Number? {
    try {
        // Every dot is removed too, so the digits are read as cents: "$1,234.50" gives 123450,
        // which becomes 1234.50 after the division by 100.
        val sanitizedCurrency = this.replace("[$,.]".toRegex(), "")
        if (this.isEmpty()) {
            return null
        }
        // The divide keeps the scale of 2 set just before it. Leftover non-digits, or nothing left
        // at all as with "$", throw NumberFormatException, which is logged before null is
        // returned.
        return BigDecimal(sanitizedCurrency).setScale(maxDecimalPoints, BigDecimal.ROUND_FLOOR).divide(BigDecimal(100), BigDecimal.ROUND_FLOOR)
    } catch (e: NumberFormatException) {
        Timber.e(e)
    }
    return null
}

fun String.formatCurrency():String? {
    if (this.isEmpty()) {
        return null
    }
    return this.parseFormattedCurrency()?.formatCurrency()
}

fun Number.formatDecimalNumber(maxFractionDigits: Int = 10, minFractionDigits: Int = 0): String {
    val formatter = DecimalFormat()
    formatter.minimumFractionDigits = minFractionDigits
    formatter.maximumFractionDigits = maxFractionDigits
    // Digits beyond maxFractionDigits are cut off, and grouping separators stay on.
    formatter.roundingMode = RoundingMode.DOWN
    return formatter.format(this)
}

fun Number.formatDecimalNumberForInput(maxFractionDigits: Int = 10): String {
    val formatter = DecimalFormat()
    formatter.maximumFractionDigits = maxFractionDigits
    // Without grouping, 1234.5 prints as "1234.5".
    formatter.isGroupingUsed = false
    formatter.roundingMode = RoundingMode.HALF_UP
    return formatter.format(this)
}

fun String.formatDecimalNumber(maxFractionDigits: Int = 10, minFractionDigits: Int = 0): String? {
    if (this.isEmpty()) {
        return null
    }
    return this.parseFormattedCurrency()?.formatDecimalNumber(maxFractionDigits,minFractionDigits)
}

fun String.parseNumber(): Number? {
    if (this.isEmpty()) {
        return null
    }
    // Only commas are stripped, and any other non-numeric text yields null.
    return this.replace("[,]".toRegex(), "").toBigDecimalOrNull()
}
