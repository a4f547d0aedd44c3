/*
 * Sets a floating action button's background tint to one solid color, resolved from a color
 * resource and applied for every state.
 */
package com.norrorix.atom.foundation.extension

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

fun FloatingActionButton.setBackgroundTintColor(@ColorRes color: Int) {
  backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}
