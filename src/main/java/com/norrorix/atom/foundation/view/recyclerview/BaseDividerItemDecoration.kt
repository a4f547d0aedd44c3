/*
 * Draws thin divider lines over a RecyclerView's children, asking a BaseAdapter for each position
 * whether to draw above, below, or both, and whether to inset the line. The color and the inset
 * are read once from resources at construction, and onDrawOver then reuses one drawable, moving
 * its bounds for each line.
 */
package com.norrorix.atom.foundation.view.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.px

class BaseDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val mDivider: Drawable
    private val padding: Int
    private val lineHeight: Int = 1.px

    init {
        mDivider = ColorDrawable(ContextCompat.getColor(context, R.color.dividerColor))
        // Inset applied at both ends by LineIndent, truncated to whole pixels.
        padding = context.resources.getDimension(R.dimen.margin_default).toInt()
    }

    enum class Divider {
        None, Line, LineIndent
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // Adapters that do not implement BaseAdapter get no dividers at all.
            if (parent.adapter == null || parent.adapter !is BaseAdapter) continue
            val position = parent.getChildAdapterPosition(child)
            // Skips children without a valid adapter position, such as -1, or past the current
            // item count.
            if (position < 0 || position >= state.itemCount) continue
            val topType = (parent.adapter as BaseAdapter).onDrawTopDivider(position)
            val bottomType = (parent.adapter as BaseAdapter).onDrawBottomDivider(position)
            if (topType != Divider.None) {
                val l = getStartPos(topType, left)
                val r = getEndPos(topType, right)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The top line starts at the child's top plus its margin and extends downward,
                // overlapping the child.
                val t = child.top + params.topMargin
                val b = t + lineHeight
                mDivider.setBounds(l, t, r, b)
                mDivider.draw(c)
            }
            if (bottomType != Divider.None) {
                val l = getStartPos(bottomType, left)
                val r = getEndPos(bottomType, right)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The bottom line starts below the child's bottom margin, so it sits outside the
                // child.
                val t = child.bottom + params.bottomMargin
                val b = t + lineHeight
                mDivider.setBounds(l, t, r, b)
                mDivider.draw(c)
            }
        }
    }

    /**
     * Example: with paddingLeft 0 and padding 16, Line starts at 0 and LineIndent at 16.
     */
    private fun getStartPos(dType: Divider, baseLeft: Int): Int = when (dType) {
        Divider.Line -> baseLeft
        Divider.LineIndent -> baseLeft + padding
        else -> 0
    }

    private fun getEndPos(dType: Divider, baseRight: Int): Int = when (dType) {
        Divider.Line -> baseRight
        Divider.LineIndent -> baseRight - padding
        else -> 0
    }

}
