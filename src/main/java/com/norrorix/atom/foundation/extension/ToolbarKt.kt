/*
 * Styles a Toolbar by tinting its icons, setting the title and background colours, and colouring
 * menu item titles. Both style presets tint through setIconTint. Every helper acts only on the
 * menu items present when it is called.
 */
package com.norrorix.atom.foundation.extension

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.norrorix.atom.R

/**
 * Tints the navigation icon and each menu item icon whose id is not in excludeMenuIds. Items
 * without an icon are skipped.
 */
fun Toolbar.setIconTint(@ColorRes colorRes: Int, excludeMenuIds: Set<Int> = emptySet()) {
    val color = ContextCompat.getColor(context, colorRes)
    navigationIcon?.setTint(color)
    for (index in 0 until menu.size()) {
        if (menu.getItem(index).itemId !in excludeMenuIds) menu.getItem(index).icon?.setTint(color)
    }
}

fun Toolbar.setInventoryStyle() {
    setIconTint(android.R.color.white)
    setTitleTextColor(Color.WHITE)
    // This replaces any earlier background drawable with a plain solid colour.
    background = ColorDrawable(ContextCompat.getColor(context, R.color.assetColor))
}

fun Toolbar.setDefaultStyle() {
    setIconTint(R.color.secondaryText)
    setTitleTextColor(context.getColorCompat(R.color.primaryText))
    background = ColorDrawable(ContextCompat.getColor(context, R.color.white))
}

@SuppressLint("ResourceType")
fun Toolbar.setMenuTextColor(@ColorRes color: Int) {
    with(menu) {
        for (menuIndex in 0 until size()) {
            val menuItem = getItem(menuIndex)
            val menuTitlePlain = menuItem.title
            // Null or empty titles are left as they are.
            if (!menuTitlePlain.isNullOrEmpty()) {
                // The title is copied into a new spannable, and one foreground span covers the
                // whole text, from 0 to its length.
                val menuTitleColored = SpannableString(menuItem.title)
                // Context.getColor needs API level 23 or newer, unlike the ContextCompat calls
                // used elsewhere in this file.
                menuTitleColored.setSpan(ForegroundColorSpan(context.getColor(color)), 0, menuTitleColored.length, 0)
                menuItem.title = menuTitleColored
            }
        }
    }
}
