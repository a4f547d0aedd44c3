/*
 * Rejects any text insertion that starts with a newline by returning an empty replacement, so
 * Return adds no line break; null accepts all other input unchanged.
 */
package com.norrorix.atom.foundation.input

import android.text.InputFilter
import android.text.Spanned

class BlockReturnKeyTextInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dStart: Int, dEnd: Int): CharSequence? {
        if (source.isNotEmpty() && source[0] == '\n') {
            return ""
        }
        return null
    }
}
