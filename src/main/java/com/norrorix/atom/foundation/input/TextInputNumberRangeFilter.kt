/*
 * Input filter that keeps an edit only if the resulting text parses as a number within the
 * inclusive range between the two bounds, given in either order.
 */
package com.norrorix.atom.foundation.input

import android.text.InputFilter
import android.text.Spanned

class TextInputNumberRangeFilter(
        private val minValue:Double,
        private val maxValue:Double)
    : InputFilter {

    override fun filter(
            source:CharSequence,
            placeHolderStart:Int,
            placeHolderEnd:Int,
            dest:Spanned,
            dstart:Int,
            dend:Int):CharSequence? {

        try {
            val input = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length)
            // Builds the would-be text by cutting out the replaced span and inserting the whole
            // source at dstart; with bounds 1 and 100, typing 0 after 5 gives 50, which is kept.
            val newVal = input.substring(0, dstart) + source + input.substring(dstart, input.length)

            if (newVal.isEmpty()) return ""

            val inputDouble = newVal.toDouble()

            // Returning null keeps the edit; the empty string returned below rejects it.
            if (isInRange(minValue, maxValue, inputDouble)) return null
        }
        catch (nfe:NumberFormatException)
        {
            nfe.printStackTrace()
        }

        return ""
    }

    private fun isInRange(a:Double, b:Double, c:Double):Boolean {
        return if (b > a) (c in a..b) else (c in b..a)
    }
}
