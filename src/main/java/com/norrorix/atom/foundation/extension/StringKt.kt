/*
 * Helpers for highlighting matches with spans, validating emails and phone numbers, parsing
 * coordinates, URL extensions and yes/no text, and fuzzy matching. searchScore checks whole-text
 * and sliding-window similarity through similarityTo, which scales the case-insensitive distance
 * from damerauLevenshteinDistance to 0..1.
 */
package com.norrorix.atom.foundation.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import com.google.android.gms.maps.model.LatLng
import java.net.URL

/**
 * Matching is case-insensitive; it bolds the last match unless firstOne asks for the first.
 */
fun String.setBold(subStr: String, firstOne: Boolean = false): SpannableString {
    val str = SpannableString(this)
    val start = if (firstOne) {
        str.indexOf(subStr, ignoreCase = true)
    } else {
        str.lastIndexOf(subStr, ignoreCase = true)
    }
    if (start >= 0) {
        str.setSpan(StyleSpan(Typeface.BOLD), start, start + subStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return str
}

fun String.setBoldAll(subStr: String): SpannableString {
    val str = SpannableString(this)
    // Without this guard an empty match would be found at the same index forever.
    if (subStr.isEmpty()) return str

    // Each search resumes after the previous match, so matches never overlap: "aaa" with "aa"
    // bolds only 0 until 2.
    var index = str.indexOf(subStr, ignoreCase = true)
    while (index >= 0) {
        str.setSpan(StyleSpan(Typeface.BOLD), index, index + subStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = str.indexOf(subStr, index + subStr.length, ignoreCase = true)
    }
    return str
}

fun String.getColoredString(subStr: String?, color: Int, bold: Boolean): SpannableString {
    val str = SpannableString(this)
    if (!subStr.isNullOrEmpty()) {
        // Uses the last, case-sensitive occurrence; when bold is false a NORMAL style span is
        // still set alongside the colour.
        val start = str.lastIndexOf(subStr)
        val end = start + subStr.length
        if (start in 0 until end && start != -1 && end != -1) {
            str.setSpan(
                StyleSpan(if (bold) Typeface.BOLD else Typeface.NORMAL),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            str.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
    return str
}

fun String.isValidEmail(): Boolean {
    return this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isValidPhoneNumber(): Boolean {
    return this.isNotEmpty() && this.length >= 8 && Patterns.PHONE.matcher(this).matches()
}

fun String.extractEmailDomain(): String? {
    return if (this.isValidEmail()) {
        return this.substring(this.indexOf("@") + 1)
    } else {
        null
    }
}

fun String.toTimeEntryHour(): Double? {
    return this.toDoubleOrNull()?.let { it.toTimeEntryHour() }
}

fun String.toCoordinates(): LatLng? {
    // Spaces are removed, so "12.5, -45" yields LatLng(12.5, -45.0); the regex bounds latitude to
    // ±90 and longitude to ±180, so "91,0" gives null.
    val sanitizedInput = this.replace(" ", "")

    val regex = Regex("^-?(90(\\.0+)?|[1-8]?\\d(\\.\\d+)?),-?(180(\\.0+)?|1[0-7]\\d(\\.\\d+)?|[1-9]?\\d(\\.\\d+)?)$")

    return if (regex.matches(sanitizedInput)) {
        val (lat, lng) = sanitizedInput.split(",").map { it.toDouble() }
        LatLng(lat, lng)
    } else {
        null
    }
}


 fun String.urlExtension(): String? {
    return try {
        val path = URL(this).path
        val lastSlashIndex = path.lastIndexOf('/')
        // Returns null when the path ends with '/' or its last segment has no dot or ends with
        // one. URL.path excludes the query, so a path "/a/file.tar.gz" gives "gz", and malformed
        // URLs give null.
        if (lastSlashIndex != -1 && lastSlashIndex < path.length - 1) {
            val filename = path.substring(lastSlashIndex + 1)
            val lastDotIndex = filename.lastIndexOf('.')
            if (lastDotIndex != -1 && lastDotIndex < filename.length - 1) {
                filename.substring(lastDotIndex + 1)
            } else null
        } else null
    } catch (e: Exception) {
        null
    }
}


fun String.toYesNoBoolean(): Boolean = when (lowercase()) {
    "yes" -> true
    "no" -> false
    else -> throw IllegalArgumentException("Invalid value: $this")
}

/**
 * Optimal string alignment distance, ignoring case: an adjacent swap costs 1, so "ab" to "ba" is
 * 1, not 2.
 */
fun String.damerauLevenshteinDistance(other: String): Int {
    val s1 = this.lowercase()
    val s2 = other.lowercase()

    if (s1 == s2) return 0
    if (s1.isEmpty()) return s2.length
    if (s2.isEmpty()) return s1.length

    val m = s1.length
    val n = s2.length

    // Use 3 rows instead of full matrix for space efficiency
    var twoRowsBack = IntArray(n + 1)
    var oneRowBack = IntArray(n + 1) { it }
    var currentRow = IntArray(n + 1)

    for (i in 1..m) {
        currentRow[0] = i
        for (j in 1..n) {
            val cost = if (s1[i - 1] == s2[j - 1]) 0 else 1
            currentRow[j] = minOf(
                currentRow[j - 1] + 1, // deletion
                oneRowBack[j] + 1, // insertion
                oneRowBack[j - 1] + cost // substitution
            )
            // Damerau transposition
            if (i > 1 && j > 1 && s1[i - 1] == s2[j - 2] && s1[i - 2] == s2[j - 1]) {
                // twoRowsBack is row i-2 here; at i = 2 it is the initial 0..n row.
                currentRow[j] = minOf(currentRow[j], twoRowsBack[j - 2] + 1)
            }
        }
        // Rotate rows
        val temp = twoRowsBack
        twoRowsBack = oneRowBack
        oneRowBack = currentRow
        currentRow = temp
    }

    // After the final rotation oneRowBack holds row m.
    return oneRowBack[n]
}

fun String.similarityTo(other: String): Double {
    val maxLength = maxOf(this.length, other.length)
    if (maxLength == 0) return 1.0
    val distance = damerauLevenshteinDistance(other)
    // For "kitten" and "sitting" the distance is 3 and maxLength 7, giving 1 - 3/7, about 0.571.
    return 1.0 - distance.toDouble() / maxLength
}

fun String.searchScore(keyword: String): Double {
    // 1. Direct containment: perfect match
    if (keyword.isEmpty() || this.contains(keyword, ignoreCase = true)) return 1.0
    if (this.isEmpty()) return 0.0

    // 2. Substring-aware Damerau-Levenshtein
    val minKeywordLen = maxOf(1, keyword.length - 1)
    val maxKeywordLen = minOf(this.length, keyword.length + 1)

    // Start with full-string similarity as baseline
    var bestScore = this.similarityTo(keyword)

    for (len in minKeywordLen..maxKeywordLen) {
        for (start in 0..this.length - len) {
            val end = start + len
            val substring = this.substring(start, end)
            // For "Hello world" with "wrold", the window "world" is one swap away, scoring 1 - 1/5
            // = 0.8.
            val score = substring.similarityTo(keyword)
            bestScore = maxOf(bestScore, score)

            // Early exit for perfect score
            if (bestScore >= 1.0) return bestScore
        }
    }

    return bestScore
}

/** Pads or cuts the fractional second of a UTC timestamp ("…ss.SZ") to exactly three digits, so it reads as milliseconds. */
fun String.normalizeFraction(): String {
    val dot = indexOf('.')
    if (dot < 0 || !endsWith("Z")) return this
    // Uses the first dot, so "10:15:30.5Z" becomes "10:15:30.500Z" and "10:15:30.123456Z" becomes
    // "10:15:30.123Z".
    val fraction = substring(dot + 1, length - 1)
    return substring(0, dot + 1) + fraction.padEnd(3, '0').take(3) + "Z"
}
