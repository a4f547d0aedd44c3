/*
 * Optional hooks an adapter can override to pick a divider above or below each position and the
 * spacing around each item; unless overridden, every hook asks for no divider and zero space.
 */
package com.norrorix.atom.foundation.view.recyclerview

import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider

interface BaseAdapter {
    fun onDrawTopDivider(position: Int): Divider = Divider.None

    fun onDrawBottomDivider(position: Int): Divider = Divider.None

    fun getItemStartSpace(position: Int, columnIndex: Int, columnCount: Int): Int = 0

    fun getItemEndSpace(position: Int, columnIndex: Int, columnCount: Int): Int = 0

    fun getItemTopSpace(position: Int, columnCount: Int): Int = 0

    fun getItemBottomSpace(position: Int, columnCount: Int): Int = 0
}
