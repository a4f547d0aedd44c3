/*
 * Extension helpers for lists: an in-place natural sort that orders runs of digits by numeric
 * value, an English "a, b and c" joiner, and a joiner that concatenates SpannableStrings through
 * one SpannableStringBuilder so their spans carry over.
 */
package com.norrorix.atom.foundation.extension

import android.text.SpannableString
import android.text.SpannableStringBuilder

import java.math.BigInteger

inline fun <T> MutableList<T>.naturalSortBy(crossinline selector: (T) -> String) {
    sortWith { o1, o2 ->
        val s1 = selector(o1).split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex())
        val s2 = selector(o2).split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex())
        for (i in 0 until minOf(s1.size, s2.size)) {
            val c1 = s1[i]
            val c2 = s2[i]
            // Two all-digit chunks are compared as BigInteger, so "9" sorts before "10" and long
            // digit runs cannot overflow; any other pair uses case-sensitive String order.
            val cmp = if (c1.isNotEmpty() && c2.isNotEmpty() && c1.all { Character.isDigit(it) } && c2.all { Character.isDigit(it) }) {
                BigInteger(c1).compareTo(BigInteger(c2))
            } else {
                c1.compareTo(c2)
            }
            if (cmp != 0) return@sortWith cmp
        }
        // When all shared chunks match, the value with fewer chunks comes first; for example, "a2"
        // against "a10" is settled earlier because 2 < 10.
        return@sortWith s1.size.compareTo(s2.size)
    }
}

inline fun <T>List<T>.commaAndJoinString(crossinline selector: (T) -> String): String {
    return when {
        isEmpty() -> ""
        size == 1 -> selector(this.first())
        else -> this.dropLast(1).joinToString(separator= ", ") { selector(it) } + " and ${selector(this.last())}"
    }
}

fun List<SpannableString>.joinSpannableStrings(separator: String): SpannableString {
    val builder = SpannableStringBuilder()
    forEachIndexed { index, spannableString ->
        builder.append(spannableString)
        // The separator goes only between elements, never after the last one.
        if (index < size - 1) {
            builder.append(separator)
        }
    }
    return SpannableString.valueOf(builder)
}
