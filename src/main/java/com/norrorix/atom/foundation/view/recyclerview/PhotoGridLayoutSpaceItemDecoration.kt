package com.norrorix.atom.foundation.view.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.foundation.extension.px

/**
 * Even gaps between the cells of a photo grid (GridLayoutManager): every column ends up the same
 * width and the gap between two photos is [space]. Rows that span the whole width (headers) get no
 * gap.
 */
class PhotoGridLayoutSpaceItemDecoration(private val space: Int = 2.px) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = layoutManager.spanCount
        val lookup = layoutManager.spanSizeLookup
        if (lookup.getSpanSize(position) >= spanCount) return

        val column = lookup.getSpanIndex(position, spanCount)
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        outRect.bottom = space
    }
}
