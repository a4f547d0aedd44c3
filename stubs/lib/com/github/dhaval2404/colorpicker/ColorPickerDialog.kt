// Stand-in for the dhaval2404 colorpicker library (com.github.dhaval2404.colorpicker), which the
// registry does not serve. Only what the app calls: a Builder that shows a dialog of colour
// swatches (round or square), marks the default colour and reports the picked colour to the
// listener as an int and a "#RRGGBB" string. Written from the app's call; no library code.
package com.github.dhaval2404.colorpicker

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.GridLayout
import com.github.dhaval2404.colorpicker.model.ColorShape

class ColorPickerDialog private constructor(
    private val context: Context,
    private val colorShape: ColorShape,
    private val defaultColor: Int?,
    private val colorListener: ((Int, String) -> Unit)?
) {

    fun show() {
        val density = context.resources.displayMetrics.density
        val size = (40 * density).toInt()
        val margin = (6 * density).toInt()
        val grid = GridLayout(context).apply {
            columnCount = 4
            setPadding(margin * 2, margin * 2, margin * 2, margin * 2)
        }
        lateinit var dialog: AlertDialog
        COLORS.forEach { hex ->
            val color = Color.parseColor(hex)
            val swatch = View(context).apply {
                background = GradientDrawable().apply {
                    shape = if (colorShape == ColorShape.CIRCLE) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
                    setColor(color)
                    // The default colour gets a thick outline, the others a thin one so light
                    // colours stay visible.
                    val selected = defaultColor != null && (defaultColor or BLACK_ALPHA) == color
                    setStroke(if (selected) (3 * density).toInt() else density.toInt(), Color.DKGRAY)
                }
                contentDescription = hex
                setOnClickListener {
                    colorListener?.invoke(color, hex)
                    dialog.dismiss()
                }
            }
            grid.addView(swatch, GridLayout.LayoutParams().apply {
                width = size
                height = size
                setMargins(margin, margin, margin, margin)
            })
        }
        dialog = AlertDialog.Builder(context)
            .setTitle("Choose color")
            .setView(grid)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
    }

    class Builder(private val context: Context) {
        private var colorShape = ColorShape.CIRCLE
        private var defaultColor: Int? = null
        private var colorListener: ((Int, String) -> Unit)? = null

        fun setColorShape(colorShape: ColorShape): Builder {
            this.colorShape = colorShape
            return this
        }

        /** A colour string such as "#ff0000" or "#80ff0000"; one that does not parse is ignored. */
        fun setDefaultColor(color: String): Builder {
            defaultColor = try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                null
            }
            return this
        }

        fun setColorListener(listener: (color: Int, colorHex: String) -> Unit): Builder {
            colorListener = listener
            return this
        }

        fun build() = ColorPickerDialog(context, colorShape, defaultColor, colorListener)

        fun show() = build().show()
    }

    private companion object {
        const val BLACK_ALPHA = -0x1000000

        val COLORS = listOf(
            "#000000", "#FFFFFF", "#9E9E9E", "#795548",
            "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#00BCD4", "#4CAF50", "#8BC34A",
            "#FFEB3B", "#FFC107", "#FF9800", "#FF5722"
        )
    }
}
