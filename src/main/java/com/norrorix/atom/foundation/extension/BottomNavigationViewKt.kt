/*
 * Shows, hides and colors a badge on one bottom navigation menu item, chosen by its position or by
 * its item id, and finds an item's position. The id variant scans the menu for the id and passes
 * the index it finds to the position variant.
 */
package com.norrorix.atom.foundation.extension

import android.view.MenuItem
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import com.norrorix.atom.R
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setIconBadge(position: Int, visible: Boolean, @ColorRes colorRes: Int = R.color.colorAccent) {

    val menu = this.menu

    // Any position outside the menu, including every position on an empty menu, is ignored without
    // error.
    if (position < 0 || menu.size() <= position)
        return

    // getOrCreateBadge reuses the badge already attached to this item id, so repeated calls only
    // restyle and show or hide the same badge.
    this.getOrCreateBadge(menu.getItem(position).itemId).apply {
        backgroundColor = context.getColor(colorRes)
        isVisible = visible
    }
}

fun BottomNavigationView.setIconBadgeById(@IdRes id: Int, visible: Boolean, @ColorRes colorRes: Int = R.color.colorAccent) {

    for (i in 0 until this.menu.size()) {
        if (this.menu.getItem(i).itemId == id) {
            // The first item with a matching id is used; an unknown id changes nothing.
            this.setIconBadge(i, visible, colorRes)
            return
        }
    }
}

fun BottomNavigationView.getMenuPosition(item: MenuItem): Int? {
    val menu = this.menu
    val last = menu.size() - 1
    // An empty menu gives null, the same result as an item that is not found.
    if (last < 0) return null
    for (i in 0..last) {
        if(menu.getItem(i) == item) return i
    }
    return null
}
