package com.norrorix.atom.foundation.input

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the resulting text is a plain decimal number with at most
 * maxIntegerDigits digits before the point and maxDecimalPlaces after it (no point when
 * maxDecimalPlaces is 0). An empty result is accepted so the field can be cleared.
 */
class DecimalDigitsInputFilter(
    private val maxIntegerDigits: Int,
    private val maxDecimalPlaces: Int
) : InputFilter {

    private val pattern = if (maxDecimalPlaces > 0) {
        Regex("^\\d{0,$maxIntegerDigits}(\\.\\d{0,$maxDecimalPlaces})?$")
    } else {
        Regex("^\\d{0,$maxIntegerDigits}$")
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() +
            source.subSequence(start, end) +
            dest.subSequence(dend, dest.length)
        // Null keeps the edit, "" drops it.
        return if (pattern.matches(result)) null else ""
    }
}
