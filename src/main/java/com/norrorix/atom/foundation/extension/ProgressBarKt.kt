/*
 * Tints a ProgressBar's indeterminate drawable with a color resource resolved through its context.
 */
package com.norrorix.atom.foundation.extension

import android.content.res.ColorStateList
import android.widget.ProgressBar

fun ProgressBar.setColor(color: Int) {
    indeterminateTintList = ColorStateList.valueOf(context.getColor(color))
}
