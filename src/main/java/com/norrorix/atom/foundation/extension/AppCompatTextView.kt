/*
 * Extension functions for text views: setting a tinted, sized start compound drawable, applying
 * text size and color from resources, checking for ellipsis, and toggling bold. The
 * setDrawableStart overloads all lead to the four-argument version. It replaces only the start
 * slot and carries the other three slots over from the view's current compoundDrawables.
 */
package com.norrorix.atom.foundation.extension

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

fun AppCompatTextView.setDrawableStart(
    @DrawableRes drawableResId: Int?,
    @ColorRes tintRes: Int? = null
) = setDrawableStart(drawableResId, tintRes, null, null)

fun AppCompatTextView.setDrawableStart(
    @DrawableRes drawableResId: Int?,
    @ColorRes tintRes: Int? = null,
    @DimenRes sizeRes: Int? = null
) = setDrawableStart(drawableResId, tintRes, sizeRes, sizeRes)

fun AppCompatTextView.setDrawableStart(
    @DrawableRes drawableResId: Int?,
    @ColorRes tintRes: Int? = null,
    @DimenRes widthRes: Int? = null,
    @DimenRes heightRes: Int? = null
) {
    if (drawableResId != null) {
        // A null dimension resource falls back to the view's current width or height, which is 0
        // before the view has been laid out.
        val width = widthRes?.let { context.resources.getDimensionPixelSize(it) } ?: this.width
        val height = heightRes?.let { context.resources.getDimensionPixelSize(it) } ?: this.height

        TextViewCompat.setCompoundDrawablesRelative(
            this,
            getTintedDrawable(drawableResId, tintRes, width, height),
            compoundDrawables[1],
            compoundDrawables[2],
            compoundDrawables[3]
        )
    }
    else {
        TextViewCompat.setCompoundDrawablesRelative(
            this,
            null,
            compoundDrawables[1],
            compoundDrawables[2],
            compoundDrawables[3]
        )
    }
}

/**
 * getDimension already returns pixels scaled for density and font scale, so the size is set in PX
 * to avoid scaling twice. For example, 14sp at density 2 and font scale 1 gives 28 px.
 */
fun TextView.setTextSizeFromSPResource(sizeRes: Int) =
    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(sizeRes))

/**
 * Only the last line's ellipsis count is checked. When lineCount is 0, the function returns false
 * before layout is read.
 */
fun AppCompatTextView.isEllipsized(): Boolean = lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0

fun AppCompatTextView.setTextColorResource(@ColorRes colorResId: Int) {
    setTextColor(context.getColorCompat(colorResId))
}

fun TextView.setBoldText(bold: Boolean) {
    // Passing the current typeface keeps its family and changes only the style.
    setTypeface(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
}
