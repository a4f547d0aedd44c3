package com.norrorix.atom.features.dashboard.map.arcgis

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Base64
import org.json.JSONObject

/**
 * A leaf ArcGIS symbol — the subset used to draw markers, outlines, and polygon fills on the map.
 * All widths/sizes are converted to pixels via [pointsToPx], and colours to Android ARGB [Int]s.
 */
class Symbol private constructor(
    /** Outline / point colour (ARGB), or null when no outline should be drawn. */
    val strokeColor: Int?,
    /** Outline / line dash pattern in *dp* (passed to `DashPathEffect`), or null for solid. */
    val strokeDashDp: FloatArray?,
    /** Polygon fill colour (ARGB), or null for a fully transparent interior. */
    val fillColor: Int?,
    /** Pre-rendered static marker bitmap for point symbols, or null for vector point symbols. */
    val markerBitmap: Bitmap?,
) {
    companion object {
        private const val DEFAULT_STROKE_WIDTH_PT = 1.0

        /**
         * Parses an ArcGIS symbol JSON object into a [Symbol], or null when absent or of an
         * unsupported `type`.
         */
        fun parse(symbol: JSONObject?): Symbol? {
            if (symbol == null) return null
            // Missing or unknown symbol types return null.
            return when (symbol.optString("type")) {
                "esriSLS" -> Symbol(
                    strokeColor = symbol.optJSONArray("color")?.toColorInt(),
                    strokeDashDp = toPattern(symbol.optString("style")),
                    fillColor = null,
                    markerBitmap = null,
                )
                "esriSFS" -> {
                    // Without an outline object, the fill has no stroke colour and a solid
                    // pattern.
                    val outline = symbol.optJSONObject("outline")
                    Symbol(
                        strokeColor = outline?.optJSONArray("color")?.toColorInt(),
                        strokeDashDp = outline?.let { toPattern(it.optString("style")) },
                        fillColor = symbol.optJSONArray("color")?.toColorInt(),
                        markerBitmap = null,
                    )
                }
                "esriSMS" -> Symbol(null, null, null, drawSimpleMarker(symbol))
                "esriPMS" -> Symbol(null, null, null, decodePictureMarker(symbol))
                else -> null
            }
        }

        /** Stroke outline width converted to pixels; defaults to the ArcGIS default width when absent. */
        private fun strokeWidthPx(obj: JSONObject): Float {
            // A NaN width is also replaced by the default.
            val widthPt = obj.optDouble("width", DEFAULT_STROKE_WIDTH_PT).takeUnless { it.isNaN() }
                ?: DEFAULT_STROKE_WIDTH_PT
            return pointsToPx(widthPt)
        }

        // ArcGIS line-symbol styles as dash patterns in dp (one dash length, one gap, then repeats). `null`
        // means a solid line.
        private fun toPattern(s: String): FloatArray? = when (s) {
            "esriSLSDash" -> floatArrayOf(8f, 4f)
            "esriSLSDot" -> floatArrayOf(1f, 4f)
            "esriSLSDashDot" -> floatArrayOf(8f, 4f, 1f, 4f)
            "esriSLSDashDotDot" -> floatArrayOf(8f, 4f, 1f, 4f, 1f, 4f)
            else -> null
        }

        /** Decodes an `esriPMS` marker's base64 image payload and scales it from points to pixels. */
        private fun decodePictureMarker(obj: JSONObject): Bitmap? {
            val bytes = try {
                // Malformed base64 throws IllegalArgumentException, and the marker is then dropped
                // as null.
                Base64.decode(obj.optString("imageData"), Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                return null
            }
            // decodeByteArray returns null for bytes that are not a supported image.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
            val widthPx = pointsToPx(obj.optDouble("width", 0.0)).toInt()
            val heightPx = pointsToPx(obj.optDouble("height", 0.0)).toInt()
            // Without a positive width and height, the image keeps its native pixel size.
            return if (widthPx > 0 && heightPx > 0) Bitmap.createScaledBitmap(bitmap, widthPx, heightPx, true) else bitmap
        }

        private fun drawSimpleMarker(obj: JSONObject): Bitmap {
            // With no outline object there is no stroke, and the canvas fits just the circle.
            val strokeWidth = obj.optJSONObject("outline")?.let(::strokeWidthPx) ?: 0f
            // The default size is 8 pt, and it is never below 2 px so the circle stays visible.
            val diameter = pointsToPx(obj.optDouble("size", 8.0)).coerceAtLeast(2f)
            // The stroke is centred on the radius, so half its width sticks out on each side.
            // Diameter 8 px and stroke 2 px give a 10 px canvas.
            val canvasSize = (diameter + strokeWidth).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val center = canvasSize / 2f
            val radius = diameter / 2f
            // The fill is drawn first so the outline paints over its edge. A missing colour leaves
            // the interior transparent.
            canvas.drawCircle(center, center, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = obj.optJSONArray("color")?.toColorInt() ?: Color.TRANSPARENT
            })
            if (strokeWidth > 0f) {
                canvas.drawCircle(center, center, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    color = obj.optJSONObject("outline")?.optJSONArray("color")?.toColorInt() ?: Color.TRANSPARENT
                    this.strokeWidth = strokeWidth
                })
            }
            return bitmap
        }
    }
}
