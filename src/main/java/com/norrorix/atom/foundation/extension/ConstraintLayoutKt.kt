/*
 * Changes one margin of one child of a ConstraintLayout. Each function copies the layout's current
 * constraints into a new ConstraintSet, edits a single margin for the given view id, and applies
 * the set back to the same layout.
 */
package com.norrorix.atom.foundation.extension

import androidx.annotation.IdRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintLayout.setStartMargin(@IdRes viewId: Int, @Px marginPx: Int ) {
    ConstraintSet().apply {
        // The clone step starts the set from the live constraints, so the only change applied is
        // the one margin.
        clone(this@setStartMargin)
        // START follows layout direction, so in right-to-left layouts this margin is on the right.
        setMargin(viewId, ConstraintSet.START, marginPx)
    }.applyTo(this)
}

fun ConstraintLayout.setGoneStartMargin(@IdRes viewId: Int, @Px marginPx: Int ) {
    ConstraintSet().apply {
        clone(this@setGoneStartMargin)
        // The gone margin is used only while the view's start target has visibility GONE.
        setGoneMargin(viewId, ConstraintSet.START, marginPx)
    }.applyTo(this)
}

fun ConstraintLayout.setTopMargin(@IdRes viewId: Int, @Px marginPx: Int ) {
    ConstraintSet().apply {
        clone(this@setTopMargin)
        setMargin(viewId, ConstraintSet.TOP, marginPx)
    }.applyTo(this)
}

fun ConstraintLayout.setBottomMargin(@IdRes viewId: Int, @Px marginPx: Int ) {
    ConstraintSet().apply {
        clone(this@setBottomMargin)
        setMargin(viewId, ConstraintSet.BOTTOM, marginPx)
    }.applyTo(this)
}
