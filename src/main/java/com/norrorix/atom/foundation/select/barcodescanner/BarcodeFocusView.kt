/*
 * Dims its whole canvas with a half-black layer and then clears a rounded rectangle of the
 * measured size from the origin. onMeasure stores that size, and onDraw later uses it for the
 * cleared area.
 */
package com.norrorix.atom.foundation.select.barcodescanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.px

class BarcodeFocusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private val transparentPaint = Paint()
    private val backgroundPaint = Paint()
    private val radius = 40.px
    private var parentWidth = 0
    private var parentHeight = 0

    init {
        init()
    }

    private fun init() {
        transparentPaint.color = ContextCompat.getColor(context, android.R.color.transparent)
        // This mode makes views behind transparent
        transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        backgroundPaint.color = ContextCompat.getColor(context, R.color.halfBlack)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Change background to half black
        canvas.drawRect(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            backgroundPaint
        )
        // Clearing the full measured area leaves the dim layer showing only in the corners outside
        // the radius.
        canvas.drawRoundRect(
            0f,
            0f,
            parentWidth.toFloat(),
            parentHeight.toFloat(),
            radius.toFloat(),
            radius.toFloat(),
            transparentPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec sizes are taken whatever the measure mode and kept for onDraw.
        parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(parentWidth, parentHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
