package com.norrorix.atom.features.dashboard.map.arcgis

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import kotlin.math.abs

/**
 * Paints parsed ArcGIS features onto a viewport [Canvas].
 *
 * One instance is built per draw call with the viewport's projection
 * (center / scale / offset) and the screen [density]; features are drawn one
 * at a time. Geometry arrives in mercator coordinates and is projected to
 * screen pixels here.
 *
 * Polygons are filled with one EVEN_ODD path (which reproduces inner-ring
 * holes) in the feature's own fill colour, then outlined in the stroke
 * colour. The outline is a fixed 1dp and the dash pattern scales with
 * [density], so stroke style does not depend on map zoom.
 *
 * Screen-based hairline decimation is kept: at small zoom many vertices land
 * within half a pixel of the previous drawn vertex and are skipped. The half-
 * pixel threshold is far below stroke width, so the outline is unchanged.
 *
 * Points with a marker bitmap render as that image: a black alpha-mask drawn
 * behind it provides the shadow, and the image itself is drawn on top.
 * Points without a usable image fall back to a white dot with a dark inner
 * dot.
 *
 * The painter allocates path/paint state once and mutates it per feature.
 *
 * [bearing], [scale] and [tiltStretch] orient icons to the camera on screen:
 * icons copy the map's rotation and tilt foreshortening and are scaled by
 * [scale]. Icon bitmaps are pre-transformed once per image and cached.
 */
class ArcGisFeaturePainter(
    private val canvas: Canvas,
    private val centerX: Double,
    private val centerY: Double,
    private val pxPerMercator: Double,
    private val offsetX: Float,
    private val offsetY: Float,
    density: Float,
    private val scale: Float = 1f,
    private val bearing: Float = 0f,
    private val tiltStretch: Float = 1f,
) {
    // Mercator x offset added to every coordinate before projection.
    var shiftX: Double = 0.0
    // Dp sizes grow with the icon scale.
    private val density = density * scale
    /**
     * One path is reused for every feature; buildPath rewinds it, so each draw holds only the
     * current feature's geometry.
     */
    private val path = Path()
    private val rect = RectF()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val shadePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        .apply { color = SHADE_COLOR }
    private val shadeRect = RectF()
    /** Bitmap → alpha-only shadow mask, built once per marker image. */
    private val shades = HashMap<Bitmap, Bitmap>()
    /** Bitmap → camera-oriented render copy, built once per marker image. */
    private val icons = HashMap<Bitmap, Bitmap>()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    // Per-symbol stroke paints (symbol → paint), built lazily; rendering for
    // one layer reuses a handful of distinct symbols.
    private val strokePaints = HashMap<Symbol?, Paint>()

    /**
     * Polygons are filled before they are stroked, so the outline stays on top of the fill.
     */
    fun draw(feature: ArcGisFeature) {
        when (feature.kind) {
            ArcGisFeature.Kind.Point -> drawPoints(feature)
            ArcGisFeature.Kind.Line -> {
                buildPath(feature.paths, close = false)
                canvas.drawPath(path, strokePaint(feature.symbol))
            }
            ArcGisFeature.Kind.Polygon -> {
                buildPath(feature.paths, close = true)
                // A null or fully transparent fill skips the fill pass, but the outline is still
                // drawn.
                feature.symbol?.fillColor?.let { fill ->
                    if (Color.alpha(fill) > 0) {
                        fillPaint.color = fill
                        canvas.drawPath(path, fillPaint)
                    }
                }
                canvas.drawPath(path, strokePaint(feature.symbol))
            }
        }
    }

    /**
     * Only x takes shiftX. Example: x=100, shiftX=0, centerX=90, pxPerMercator=2 gives 20 +
     * offsetX.
     */
    private fun px(x: Double) = ((x + shiftX - centerX) * pxPerMercator).toFloat() + offsetX

    private fun py(y: Double) = ((y - centerY) * pxPerMercator).toFloat() + offsetY

    /**
     * The camera-oriented render copy of [icon]: scaled by [scale], stretched
     * vertically by [tiltStretch] and rotated by [bearing]. Non-oriented icons
     * pass through untouched; transformed copies are cached per marker image.
     */
    private fun onImage(icon: Bitmap): Bitmap {
        // Untransformed icons are returned as they are and never cached.
        if (scale == 1f && bearing == 0f && tiltStretch == 1f) return icon
        icons[icon]?.let { return it }
        val matrix = Matrix()
        // Scale and stretch come before rotation, so tilt squashes the icon's own frame. Example:
        // a 64x64 icon with scale 2 and tiltStretch 0.5 becomes 128x64 before it is rotated.
        matrix.postScale(scale, scale * tiltStretch)
        matrix.postRotate(bearing)
        val oriented = Bitmap.createBitmap(icon, 0, 0, icon.width, icon.height, matrix, true)
        icons[icon] = oriented
        return oriented
    }

    private fun drawPoints(feature: ArcGisFeature) {
        // The marker is resolved once per feature and shared by all of its points.
        val marker = feature.symbol?.markerBitmap?.let(::onImage)
        for (path in feature.paths) {
            var i = 0
            // Coordinates are flat x,y pairs; a trailing odd value is ignored.
            while (i + 1 < path.size) {
                val cx = px(path[i])
                val cy = py(path[i + 1])
                if (marker != null) {
                    // The marker is centered on the coordinate.
                    rect.set(
                        cx - marker.width / 2f, cy - marker.height / 2f,
                        cx + marker.width / 2f, cy + marker.height / 2f,
                    )
                    val pad = SHADE_DP * density
                    shadeRect.set(rect.left - pad, rect.top - pad, rect.right + pad, rect.bottom + pad)
                    // The mask is keyed by the oriented bitmap, so the shadow follows the rotated
                    // shape.
                    val shade = shades.getOrPut(marker) { marker.extractAlpha() }
                    // The shadow is drawn first so the marker covers it; it is stretched into the
                    // padded rect.
                    canvas.drawBitmap(shade, null, shadeRect, shadePaint)
                    canvas.drawBitmap(marker, null, rect, bitmapPaint)
                } else {
                    drawFallbackDot(cx, cy)
                }
                i += 2
            }
        }
    }

    private fun drawFallbackDot(cx: Float, cy: Float) {
        // Density here already includes scale. Example: density 2 gives r=8 and inner radius 6, a
        // 1dp white ring.
        val r = FALLBACK_POINT_RADIUS_DP * density
        fillPaint.color = Color.WHITE
        canvas.drawCircle(cx, cy, r, fillPaint)
        fillPaint.color = FALLBACK_COLOR
        canvas.drawCircle(cx, cy, r - density, fillPaint)
    }

    private fun buildPath(paths: Array<DoubleArray>, close: Boolean) {
        // EVEN_ODD makes inner rings cut holes in the fill.
        path.rewind()
        path.fillType = Path.FillType.EVEN_ODD
        for (part in paths) {
            // Parts with fewer than two vertices (4 values) are skipped.
            if (part.size < 4) continue
            var lastX = px(part[0])
            var lastY = py(part[1])
            path.moveTo(lastX, lastY)
            var i = 2
            while (i + 1 < part.size) {
                val x = px(part[i])
                val y = py(part[i + 1])
                // Always keep the final vertex so a ring still closes properly.
                val isLast = i + 2 >= part.size
                // A vertex is skipped only when both axis deltas are under half a pixel.
                val farEnough = abs(x - lastX) >= MIN_SEGMENT_PX || abs(y - lastY) >= MIN_SEGMENT_PX
                if (isLast || farEnough) {
                    path.lineTo(x, y)
                    lastX = x
                    lastY = y
                }
                i += 2
            }
            // Each part closes on its own, so every ring is a separate subpath.
            if (close) path.close()
        }
    }

    /**
     * Paints are cached per symbol, and a null symbol shares one fallback paint. Density is fixed
     * at construction.
     */
    private fun strokePaint(symbol: Symbol?): Paint = strokePaints.getOrPut(symbol) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // Fixed 1dp hairline: stroke weight is not a symbology lever.
            color = symbol?.strokeColor ?: FALLBACK_COLOR
            strokeWidth = 1f * density
            symbol?.strokeDashDp?.let { dp ->
                pathEffect = DashPathEffect(FloatArray(dp.size) { dp[it] * density }, 0f)
            }
        }
    }

    companion object {
        // Neutral colour when a symbol supplies no outline colour.
        private const val FALLBACK_COLOR = 0xFF37474F.toInt()
        // Padding of the marker shadow around the icon.
        private const val SHADE_DP = 0.75f
        private const val SHADE_COLOR = 0x33000000
        // Vertices this close to the previous drawn vertex (screen px) are noise.
        private const val MIN_SEGMENT_PX = 0.5f
        // Fallback dot size, used only when a layer has no marker image.
        const val FALLBACK_POINT_RADIUS_DP = 4f
    }
}
