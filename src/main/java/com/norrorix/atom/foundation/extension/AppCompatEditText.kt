package com.norrorix.atom.foundation.extension

import android.text.InputFilter
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import com.norrorix.atom.foundation.input.TextInputNumberRangeFilter

/**
 * Sets or replace the drawable at the end of this view. null removes the end drawable.
 *
 * @param drawableRes the resource identifier of the drawable or null
 * @param tintColor the tint color of the drawable or null
 */
fun AppCompatEditText.setDrawableEnd(
  @DrawableRes drawableRes: Int?,
  @ColorInt tintColor: Int?,
  widthPx: Int?,
  heightPx: Int?
) {
  // Setting a drawable clears the left, top and bottom drawables; removing one keeps them.
  if (drawableRes != null) {
    setCompoundDrawables(
      null,
      null,
      getTintedDrawable(drawableRes, tintColor, widthPx, heightPx),
      null
    )
  } else {
    setCompoundDrawables(
      compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]
    )
  }
}

/**
 * Replaces line breaks in the input with spaces and lets the text wrap over multiple lines.
 */
fun AppCompatEditText.wrapSingleLineInput() {
  setHorizontallyScrolling(false)
  maxLines = Int.MAX_VALUE

  val currentFilters = this.filters
  // Appended after the existing filters, so it sees their output and they stay in effect.
  this.filters = currentFilters.plus(InputFilter { source, start, end, spanned, spanStart, spanEnd ->
    val subSequence = source.subSequence(start, end)

    for (chr in subSequence) {
      if (chr == '\n' || chr == '\r') {
        // "\r\n" is replaced first so the pair becomes one space, not two.
        return@InputFilter subSequence.toString()
          .replace("\r\n", " ")
          .replace('\n', ' ')
          .replace('\r', ' ')
      }
    }

    // null keeps the input unchanged.
    return@InputFilter null
  })
}

/**
 * Sets input filter of number range
 * @param start is minimum
 * @param end is maximum
 * @see [TextInputNumberRangeFilter]
 */
fun AppCompatEditText.setInputNumberRange(start: Double, end: Double) {
  // Replaces every existing filter, including one added by wrapSingleLineInput.
  val filters = arrayOfNulls<InputFilter>(1)
  filters[0] = TextInputNumberRangeFilter(start, end)

  this.filters = filters
}

fun AppCompatEditText.setSelectionChangedListener(onSelectionChangedListener: (AppCompatEditText, start: Int, end: Int) -> Unit) {
  // Replaces any accessibility delegate already set on this view.
  accessibilityDelegate = object : View.AccessibilityDelegate() {
    override fun sendAccessibilityEvent(host: View, eventType: Int) {
      super.sendAccessibilityEvent(host, eventType)
      if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
        onSelectionChangedListener.invoke(this@setSelectionChangedListener, selectionStart, selectionEnd)
      }
    }
  }
}
