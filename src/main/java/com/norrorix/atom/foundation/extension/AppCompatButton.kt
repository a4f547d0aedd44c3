package com.norrorix.atom.foundation.extension

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton

/**
 * Sets or replace the drawable on top of this view.
 *
 * @param drawableRes the resource identifier of the drawable
 * @param tintColor the tint color of the drawable or null
 */
fun AppCompatButton.setDrawableTop(
  @DrawableRes drawableRes: Int,
  @ColorInt tintColor: Int? = null
) {
  // Named nulls pick the four-parameter overload, so the drawable takes the button's own width and
  // height.
  setDrawableTop(
    drawableRes = drawableRes,
    tintColor = tintColor,
    width = null,
    height = null
  )
}

/**
 * Sets or replace the drawable on top of this view.
 *
 * @param drawableRes the resource identifier of the drawable
 * @param tintColor the tint color of the drawable or null
 * @param size desired size of the drawable or null to use the view's width and height
 */
fun AppCompatButton.setDrawableTop(
  @DrawableRes drawableRes: Int,
  @ColorInt tintColor: Int? = null,
  @DimenRes size: Int? = null
) {
  setDrawableTop(
    drawableRes = drawableRes,
    tintColor = tintColor,
    width = size,
    height = size
  )
}

/**
 * Sets or replace the drawable on top of this view.
 *
 * @param drawableRes the resource identifier of the drawable
 * @param tintColor the tint color of the drawable or null
 * @param width desired width of the drawable or null to use the view's width
 * @param height desired height of the drawable or null to use the view's height
 */
fun AppCompatButton.setDrawableTop(
  @DrawableRes drawableRes: Int,
  @ColorInt tintColor: Int? = null,
  @DimenRes width: Int? = null,
  @DimenRes height: Int? = null
) {
  // A dimension resource is converted to pixels; null falls back to the view's current size, which
  // is 0 before the first layout.
  val widthPx = width?.let { context.resources.getDimensionPixelSize(it) } ?: this.width
  val heightPx = height?.let { context.resources.getDimensionPixelSize(it) } ?: this.height

  // compoundDrawables is left, top, right, bottom; only the top slot changes, the other three are
  // passed back as they are.
  setCompoundDrawables(
    compoundDrawables[0],
    getTintedDrawable(drawableRes, tintColor, widthPx, heightPx),
    compoundDrawables[2],
    compoundDrawables[3]
  )
}

/**
 * Sets or replace the drawable at the start of this view.
 *
 * @param drawableRes the resource identifier of the drawable
 * @param tintColor the tint color of the drawable or null
 */
fun AppCompatButton.setDrawableStart(
  @DrawableRes drawableRes: Int,
  @ColorInt tintColor: Int? = null
) {
  setDrawableStart(
    drawableRes = drawableRes,
    tintColor = tintColor,
    width = null,
    height = null
  )
}

/**
 * Sets or replace the drawable at the start of this view.
 *
 * @param drawableRes the resource identifier of the drawable
 * @param tintColor the tint color of the drawable or null
 * @param size desired size of the drawable or null to use the view's width and height
 */
fun AppCompatButton.setDrawableStart(
  @DrawableRes drawableRes: Int,
  @ColorInt tintColor: Int? = null,
  @DimenRes size: Int? = null
) {
  // The single size is used for both sides, giving a square drawable.
  setDrawableStart(
    drawableRes = drawableRes,
    tintColor = tintColor,
    width = size,
    height = size
  )
}

/**
 * Sets or replace the drawable at the start of this view.
 *
 * @param drawableRes the resource identifier of the drawable
 * @param tintColor the tint color of the drawable or null
 * @param width desired width of the drawable or null to use the view's width
 * @param height desired height of the drawable or null to use the view's height
 */
fun AppCompatButton.setDrawableStart(
  @DrawableRes drawableRes: Int,
  @ColorInt tintColor: Int? = null,
  @DimenRes width: Int? = null,
  @DimenRes height: Int? = null
) {
  val widthPx = width?.let { context.resources.getDimensionPixelSize(it) } ?: this.width
  val heightPx = height?.let { context.resources.getDimensionPixelSize(it) } ?: this.height

  // Only slot 0, the left drawable, is replaced; top, right and bottom are kept.
  setCompoundDrawables(
    getTintedDrawable(drawableRes, tintColor, widthPx, heightPx),
    compoundDrawables[1],
    compoundDrawables[2],
    compoundDrawables[3]
  )
}
