/*
 * Screen-unit conversions based on the system display metrics, plus locale-aware integer
 * formatting.
 */
package com.norrorix.atom.foundation.extension

import android.content.res.Resources

import java.text.NumberFormat
import java.util.Locale

import kotlin.math.absoluteValue

/**
 * Divides by density and truncates, e.g. 10 at density 2 gives 5.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Scales the magnitude, truncates, keeps at least 1 and restores the sign. For example, 3 at
 * density 2.625 gives 7, and 0 gives 1.
 */
val Int.px: Int
    get() {
        val value = (this.absoluteValue * Resources.getSystem().displayMetrics.density).toInt().coerceAtLeast(1)
        return if (this < 0) -value else value
    }

val Int.spToPx: Float
    get() = this * Resources.getSystem().displayMetrics.scaledDensity

val Int.sp: Float
    get() = this / Resources.getSystem().displayMetrics.scaledDensity

val Float.sp: Float
    get() = this / Resources.getSystem().displayMetrics.scaledDensity

fun Int.format() = NumberFormat.getNumberInstance(Locale.getDefault()).format(this)!!
/**
 * Values above max show as max plus a sign, e.g. 1500 with max 999 gives "999+".
 */
fun Int.displayAsText(max: Int): String {
    if (this > max) return max.format() + "+"
    return this.format()
}
