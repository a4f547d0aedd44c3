/*
 * Draws small dots over each visible row of the polyline address list, forming a dotted vertical
 * connector between the numbered circles, but only when the list's adapter is a
 * PolylineEditFragmentAdapter. Each row gets one dot above its number unless it is the first item.
 * It also gets two dots below its number unless it is the last item, and one of those sits on the
 * row's bottom edge.
 */
package com.norrorix.atom.features.workorder.detail.info.location.polyline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.px

class DottedLineItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dotSize = 2.px.toFloat()
    private val numberViewSize = 21.px.toFloat()
    /**
     * Horizontal centre of the number view: half of numberViewSize plus a 16.px left offset.
     */
    private val linePosX = (numberViewSize / 2.0 + 16.px).toFloat()
    private val dotColor = ContextCompat.getColor(context, R.color.dividerColor)
    private val paint = Paint()

    init {
        paint.color = dotColor
        paint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when(val adapter = parent.adapter) {
            is PolylineEditFragmentAdapter -> {
                val itemCount = adapter.itemCount
                val childCount = parent.childCount

                for (i in 0 until childCount) {

                    val view = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(view)

                    // getChildAdapterPosition returns NO_POSITION (-1) for views that have no
                    // adapter position, so those are skipped.
                    if (position >= 0) {

                        // Gap between a row edge and its vertically centred number view; each dot
                        // is placed halfway into that gap.
                        val lineTopSize = (view.height - numberViewSize) / 2.0

                        if (position != 0)
                            c.drawCircle(linePosX, (view.top + lineTopSize / 2.0).toFloat(), dotSize, paint)

                        // With 3 items, rows 0 and 1 get the lower dots and row 2 gets only its
                        // upper dot.
                        if (position < itemCount - 1) {
                            c.drawCircle(linePosX, (view.bottom - lineTopSize / 2.0).toFloat(), dotSize, paint)
                            c.drawCircle(linePosX, view.bottom.toFloat(), dotSize, paint)
                        }
                    }
                }
            }
        }
    }
}
