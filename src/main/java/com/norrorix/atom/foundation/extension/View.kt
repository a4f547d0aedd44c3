/*
 * Extension helpers for Android views: layout inflation, plain and faded visibility changes,
 * styled Snackbars, tinted drawables, keyboard control, padding tweaks, recursive view-tree walks,
 * and a status bar scrim that fades as an AppBarLayout collapses. Every Snackbar overload funnels
 * into the String-based variant, which applies the shared styling.
 */
package com.norrorix.atom.foundation.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.Insets
import androidx.core.view.children
import androidx.core.view.isVisible
import com.norrorix.atom.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import kotlin.math.abs

/**
 * Defaults to not attaching, so the caller adds the returned view itself while still getting
 * layout params generated from this parent.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * Resolves the theme's selectableItemBackground attribute to a resource id for themed touch
 * feedback; this replaces any existing background.
 */
fun View.addRipple() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(
        android.R.attr.selectableItemBackground,
        outValue, true
    )
    setBackgroundResource(outValue.resourceId)
}

fun View.setInVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Fades over 250 ms; the end listener applies GONE only after a fade-out completes, so a hiding
 * view keeps its layout space during the fade.
 */
fun View.setVisibleAnimated(visible: Boolean) {
    val targetAlpha = if (visible) 1f else 0f

    // Skipping the reset when already visible keeps a repeated show from resetting alpha to 0 and
    // flickering, while a running fade-out is still replaced by the fade-in.
    if (visible) {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            alpha = 0f
        }
    }

    animate()
        .alpha(targetAlpha)
        .setDuration(250)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = if (visible) View.VISIBLE else View.GONE
            }
        })
}

fun View.showSnackbar(msgId: Int, length: Int): Snackbar {
    val msg = context.getString(msgId)
    return showSnackbar(msg, length)
}

fun View.showSnackbar(msgId: Int, length: Int, backgroundColor: Int): Snackbar {
    val msg = context.getString(msgId)
    return showSnackbar(msg, length, backgroundColor)
}

fun View.showSnackbar(msg: String, length: Int): Snackbar {
    return showSnackbar(msg, length, null, R.color.darkBackground) { _, _ -> }
}

fun View.showSnackbar(msg: String, length: Int, backgroundColor: Int): Snackbar {
    return showSnackbar(msg, length, null, backgroundColor) { _, _ -> }
}

/**
 * Resolves the message and the optional action label from string resources; a null actionButton
 * means no action button.
 */
fun View.showSnackbar(
    msgId: Int,
    length: Int,
    actionButton: Int?,
    @ColorRes backgroundColor: Int = R.color.darkBackground,
    action: (Snackbar, View) -> Unit
): Snackbar {
    val button = if (actionButton != null) context.getString(actionButton) else null
    val msg = context.getString(msgId)
    return showSnackbar(msg, length, button, backgroundColor, action)
}

/**
 * Text and action colors are fixed to white; backgroundColor is a color resource id, not a color
 * value, because it goes through getColor.
 */
fun View.showSnackbar(
    msg: String,
    length: Int,
    actionButton: CharSequence? = null,
    @ColorRes backgroundColor: Int = R.color.darkBackground,
    action: (Snackbar, View) -> Unit = { _, _ -> }
): Snackbar {
    return Snackbar.make(this, msg, length)
        .setActionTextColor(context.getColor(R.color.white))
        .setTextColor(context.getColor(R.color.white))
        .setBackgroundTint(context.getColor(backgroundColor))
        .apply {
            val margin = 10.px
            view.setPadding(margin, margin, margin, margin)
            view.setBackgroundResource(R.drawable.shape_rounded_corner_5dp)
            // Without a label no action is attached and the lambda is ignored; with one, the
            // lambda receives this Snackbar and the clicked view.
            if (actionButton != null) {
                setAction(actionButton) { view -> action(this, view) }
            }
        }
        .also { it.show() }
}

fun View.getTintedDrawable(
    @DrawableRes drawableRes: Int,
    @ColorRes tintColor: Int?,
    width: Int?,
    height: Int?
): Drawable {
    // A null dimension falls back to the view's current size, which is 0 before the view has been
    // laid out.
    val w = width ?: this.width
    val h = height ?: this.height

    return context.getTintedDrawable(drawableRes, tintColor, w, h)
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, 0)
}

fun View.setTopPadding(padding: Int) {
    setPaddingRelative(paddingStart, padding, paddingEnd, paddingBottom)
}

fun View.setBottomPadding(padding: Int) {
    setPaddingRelative(paddingStart, paddingTop, paddingEnd, padding)
}

/**
 * Sets the flag on this view first, then recurses into every descendant, so a whole subtree is
 * enabled or disabled together.
 */
fun View.setEnableAllChildren(enable: Boolean) {
    isEnabled = enable
    (this as? ViewGroup)?.apply {
        for (i in 0 until childCount) {
            getChildAt(i).setEnableAllChildren(enable)
        }
    }
}

/**
 * Only TextViews and their subclasses get the alpha; other views keep theirs but are still
 * traversed.
 */
fun View.setAllChildTextViewAlpha(alpha: Float) {
    if (this is TextView) {
        this.alpha = alpha
    }
    (this as? ViewGroup)?.apply {
        for (i in 0 until childCount) {
            getChildAt(i).setAllChildTextViewAlpha(alpha)
        }
    }
}

/**
 * Depth-first pre-order search that returns the first TextView whose text exactly equals the
 * argument; a null or empty argument returns null without searching.
 */
fun View.findViewWithText(text: String?): View? {
    if (text.isNullOrEmpty()) return null

    if (this is TextView && this.text.toString() == text) {
        return this
    }

    if (this is ViewGroup) {
        for (i in 0 until this.childCount) {
            this.getChildAt(i).findViewWithText(text)?.let {
                return it
            }
        }
    }

    return null
}

fun View.setupScrimView(statusBarInsets: Insets) {
    // Only direct children are searched for the AppBarLayout, while the scrim is looked up by id
    // anywhere below this view.
    val appBarLayout = (this as? ViewGroup)
        ?.children
        ?.firstOrNull { it is AppBarLayout } as? AppBarLayout
    val view = (this as? ViewGroup)?.findViewById<View>(R.id.statusBarScrimView)

    val alpha = 0.35000002f
    if (appBarLayout != null && view != null && appBarLayout.isVisible) {
        view.layoutParams.height = statusBarInsets.top
        view.requestLayout()

        // The ratio runs from 0 when expanded to 1 when fully collapsed, so the scrim alpha falls
        // from 1 to 1 - 0.35000002, about 0.65; at half collapse it is about 0.825.
        appBarLayout.addOnOffsetChangedListener { viewL, verticalOffset ->
            val ratio = abs(verticalOffset.toFloat()) / viewL.totalScrollRange.toFloat()

            val translation = ratio * alpha
            view.alpha = 1 - translation
        }
    }
}
