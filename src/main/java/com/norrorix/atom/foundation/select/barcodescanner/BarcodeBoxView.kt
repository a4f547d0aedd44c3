/*
 * Draws a dimmed overlay with clear rounded cut-outs around tracked barcodes, or a centred
 * placeholder square when none are tracked. setBoxRects matches each new rect to the nearest
 * unmatched tracked box, adds boxes for rects with no match and drops boxes that stay unmatched
 * too long. onDraw then eases each box updated by the latest call toward its target, and keeps
 * requesting frames while any box is more than a pixel off. Both methods share activeBoxes, and
 * setBoxRects calls invalidate, so it belongs on the UI thread.
 */
package com.norrorix.atom.foundation.select.barcodescanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.norrorix.atom.R

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

class BarcodeBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val boxPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.dividerColor)
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    private val scrimPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.halfBlack)
    }

    /**
     * CLEAR wipes the scrim under the shape drawn with it, punching a see-through hole.
     */
    private val eraserPaint = Paint().apply {
        strokeWidth = boxPaint.strokeWidth
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * currentRect is what gets drawn and targetRect is the latest detection; both start as copies
     * of the rect, so a new box appears without animating.
     */
    private class BoxState(rect: RectF) {
        val currentRect = RectF(rect)
        val targetRect = RectF(rect)
        /**
         * Counts setBoxRects calls since this box was last matched.
         */
        var framesWithoutUpdate = 0

        fun distanceTo(other: RectF): Float {
            val dx = currentRect.centerX() - other.centerX()
            val dy = currentRect.centerY() - other.centerY()
            return sqrt(dx * dx + dy * dy)
        }
    }

    private val activeBoxes = mutableListOf<BoxState>()

    fun setBoxRects(rects: List<RectF>) {
        for (state in activeBoxes) {
            // Every box ages first; a match below resets it to zero.
            state.framesWithoutUpdate++
        }

        val matchedIndices = mutableSetOf<Int>()

        // Greedy matching: each new rect claims the closest free box whose centre is under 500 px
        // away, so one box never takes two rects. Example: with boxes centred at (100,100) and
        // (700,100), a rect centred at (120,100) matches the first at distance 20, while the
        // second is 580 away.
        for (newRect in rects) {
            var bestMatchIndex = -1
            var bestMatchDist = Float.MAX_VALUE

            for ((i, state) in activeBoxes.withIndex()) {
                if (i in matchedIndices) continue
                val dist = state.distanceTo(newRect)
                if (dist < 500f && dist < bestMatchDist) {
                    bestMatchDist = dist
                    bestMatchIndex = i
                }
            }

            if (bestMatchIndex != -1) {
                val state = activeBoxes[bestMatchIndex]
                state.targetRect.set(newRect)
                state.framesWithoutUpdate = 0
                matchedIndices.add(bestMatchIndex)
            } else {
                // No free box is close enough, so the rect starts a new tracked box.
                activeBoxes.add(BoxState(newRect))
            }
        }

        // A box survives up to ten calls without a match before removal.
        activeBoxes.removeAll { it.framesWithoutUpdate > 10 }

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With nothing tracked, a centred square of 60% of the shorter side serves as an aiming
        // hint. Example: in a 1080x1920 view the square is 648 px, spanning x from 216 to 864.
        if (activeBoxes.isEmpty()) {
            val w = width.toFloat()
            val h = height.toFloat()
            val size = min(w, h) * 0.6f
            val rect = RectF(
                w / 2 - size / 2,
                h / 2 - size / 2,
                w / 2 + size / 2,
                h / 2 + size / 2
            )
            canvas.drawRect(0f, 0f, w, h, scrimPaint)
            canvas.drawRoundRect(rect, 16f, 16f, eraserPaint)
            canvas.drawRoundRect(rect, 16f, 16f, boxPaint)
            return
        }

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), scrimPaint)

        var needsInvalidate = false

        val smoothing = 0.3f

        for (state in activeBoxes) {
            // Only boxes matched in the latest call move, and each frame closes 30% of the
            // remaining gap, so a 100 px gap becomes 70, then 49.
            if (state.framesWithoutUpdate == 0) {
                state.currentRect.left += (state.targetRect.left - state.currentRect.left) * smoothing
                state.currentRect.top += (state.targetRect.top - state.currentRect.top) * smoothing
                state.currentRect.right += (state.targetRect.right - state.currentRect.right) * smoothing
                state.currentRect.bottom += (state.targetRect.bottom - state.currentRect.bottom) * smoothing
            }

            canvas.drawRoundRect(state.currentRect, 16f, 16f, eraserPaint)
            canvas.drawRoundRect(state.currentRect, 16f, 16f, boxPaint)

            // While any edge is more than 1 px off target, another frame is scheduled so the
            // easing continues.
            if (abs(state.currentRect.left - state.targetRect.left) > 1f ||
                abs(state.currentRect.top - state.targetRect.top) > 1f ||
                abs(state.currentRect.right - state.targetRect.right) > 1f ||
                abs(state.currentRect.bottom - state.targetRect.bottom) > 1f
            ) {
                needsInvalidate = true
            }
        }

        if (needsInvalidate) {
            postInvalidateOnAnimation()
        }
    }
}
