/*
 * Adds colour, bold and size spans to text. One helper styles the first match of a subtext inside
 * an existing SpannableString; the other appends a second line, then shrinks and colours it.
 */
package com.norrorix.atom.foundation.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

fun SpannableString.applyStyleToSubtext(
    subtext: String,
    color: Int,
    bold: Boolean
): SpannableString {
    // Matching is case-sensitive and finds the first match only; if the subtext is absent the
    // receiver comes back unstyled. The receiver itself is mutated and returned.
    val start = indexOf(subtext)
    if (start != -1) {
        val endIndexExclusive = start + subtext.length

        this.setSpan(
            ForegroundColorSpan(color),
            start,
            endIndexExclusive,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (bold) {
            this.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                endIndexExclusive,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return this
}

fun String.withSubtextLine(subtext: String?, color: Int, relativeSize: Float = 0.85f): CharSequence {
    if (subtext.isNullOrEmpty()) return this

    val mainLabel = "$this\n$subtext"
    val spannable = SpannableString(mainLabel)
    // The +1 skips the newline, so for "Title" and "sub" the spans cover 6 until 9, the second
    // line only.
    val spanStart = this.length + 1
    val spanEnd = spannable.length

    spannable.setSpan(ForegroundColorSpan(color), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(RelativeSizeSpan(relativeSize), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
