/*
 * Turns the four spaces a BaseAdapter reports for an item into that item's offsets, passing the
 * item's column and the column count so a grid can space its columns differently. Linear layouts
 * count as one column, GridLayoutManager takes the column from its span lookup and
 * StaggeredGridLayoutManager from the child's layout params. Start and end are swapped into left
 * and right for RTL.
 */
package com.norrorix.atom.foundation.view.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spaces items by what their adapter answers through BaseAdapter (in px). Adapters that do not
 * implement BaseAdapter get no space. The start and end spaces follow the layout direction.
 */
class BaseSpacesItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Returning early leaves outRect as RecyclerView passed it, so items of other adapters get
        // no space.
        val adapter = parent.adapter as? BaseAdapter ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        var columnIndex = 0
        var columnCount = 1
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                columnCount = layoutManager.spanCount
                // With 3 spans and span sizes 1 then 2, the second item gets column 1.
                columnIndex = layoutManager.spanSizeLookup.getSpanIndex(position, columnCount)
            }
            is StaggeredGridLayoutManager -> {
                columnCount = layoutManager.spanCount
                columnIndex = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: 0
            }
        }

        val start = adapter.getItemStartSpace(position, columnIndex, columnCount)
        val end = adapter.getItemEndSpace(position, columnIndex, columnCount)
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.left = end
            outRect.right = start
        } else {
            outRect.left = start
            outRect.right = end
        }
        outRect.top = adapter.getItemTopSpace(position, columnCount)
        outRect.bottom = adapter.getItemBottomSpace(position, columnCount)
    }
}
