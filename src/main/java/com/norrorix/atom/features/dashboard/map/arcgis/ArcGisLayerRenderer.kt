package com.norrorix.atom.features.dashboard.map.arcgis

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt
import timber.log.Timber

/**
 * Paints the given ArcGIS layers, bottom to top, into a single bitmap shown
 * as a Google Maps `GroundOverlay`.
 *
 * The new overlay is added before the old one is removed, so redraws never
 * flash the basemap.
 */
class ArcGisLayerRenderer(
    private val map: GoogleMap,
    private val density: Float,
    private val viewSize: () -> Pair<Int, Int>,
) {
    private var overlay: GroundOverlay? = null

    private val main = Handler(Looper.getMainLooper())
    /**
     * Bumped on every redraw; background draws and posted results compare against it, so only the
     * newest request ever reaches the map.
     */
    private val generation = AtomicInteger()
    private var drawn: List<Pair<ArcGisLayer, ArcGisLayerData>> = emptyList()

    class Hit(val layer: ArcGisLayer, val data: ArcGisLayerData, val feature: ArcGisFeature)

    fun setLayers(layers: List<Pair<ArcGisLayer, ArcGisLayerData>>) {
        // Same layers → skip the repaint. Data is compared by reference.
        if (layers.size != drawn.size ||
            layers.zip(drawn).any { (a, b) -> a.first.id != b.first.id || a.second !== b.second }
        ) {
            drawn = layers
            redraw()
        }
    }

    /**
     * The camera moved, so repaint the same layers for the new viewport. With no layers there is
     * nothing to repaint.
     */
    fun onCameraIdle() {
        if (drawn.isNotEmpty()) {
            redraw()
        }
    }

    fun clear() = setLayers(emptyList())

    /**
     * The topmost feature under [position], within a tap tolerance of
     * [TAP_TOLERANCE_DP] at the current zoom.
     */
    fun featureAt(position: LatLng): Hit? {
        if (drawn.isEmpty()) return null
        // At zoom z the world is 256·2^z dp wide. At zoom 10 that gives 16 / 262144 ≈ 6.1e-5 world
        // units.
        val toleranceUnits =
            TAP_TOLERANCE_DP / (2.0.pow(map.cameraPosition.zoom.toDouble()) * WORLD_DP)
        val x = Mercator.x(position.longitude)
        val y = Mercator.y(position.latitude)
        // Topmost layer wins — reverse of paint order.
        for ((layer, data) in drawn.asReversed()) {
            ArcGisHitTest.find(data.features, x, y, toleranceUnits)
                ?.let { return Hit(layer, data, it) }
        }
        return null
    }

    private fun redraw() {
        // Incremented before the empty check, so clearing also cancels any draw still in flight.
        val request = generation.incrementAndGet()
        val layers = drawn
        if (layers.isEmpty()) {
            removeOverlay()
            return
        }
        // The view is not laid out yet; nothing is painted until the next setLayers or
        // onCameraIdle.
        val view = viewFrame() ?: return
        drawer.execute {
            try {
                draw(request, layers, view)
            } catch (t: Throwable) {
                // Log and drop the frame.
                Timber.e(t)
            }
        }
    }

    private class ViewFrame(
        /** Width × height of the view in screen pixels — sizes the pixel budget. */
        val pixels: Long,
        val centerX: Double,
        val centerY: Double,
        /** World units per screen pixel at the view center. */
        val k: Double,
        /** Bounds of the four screen corners in world units, x dateline-unwrapped. */
        val x0: Double,
        val y0: Double,
        val x1: Double,
        val y1: Double,
        val bearing: Float,
        val tilt: Float,
    )

    private fun viewFrame(): ViewFrame? {
        val (width, height) = viewSize()
        if (width <= 0 || height <= 0) return null
        val projection = map.projection
        val center = projection.fromScreenLocation(Point(width / 2, height / 2))
        val probe = projection.fromScreenLocation(Point(width / 2 + width / 4, height / 2))
        val centerX = Mercator.x(center.longitude)
        val centerY = Mercator.y(center.latitude)
        val probeX = Mercator.x(probe.longitude)
        val probeY = Mercator.y(probe.latitude)
        /**
         * World units per pixel, measured over a quarter-width probe to the right of center. For a
         * 1080 px view the probe is 270 px away.
         */
        val k = hypot(probeX - centerX, probeY - centerY) / (width / 4)

        val corners = projection.visibleRegion.let {
            listOf(it.nearLeft, it.nearRight, it.farLeft, it.farRight)
        }
        val unwrapped = corners.map { corner ->
            var x = Mercator.x(corner.longitude) - centerX
            // A corner more than half a world from center is moved by one world, so a view
            // crossing the dateline keeps a continuous x range.
            if (x > 0.5) x -= 1 else if (x < -0.5) x += 1
            x + centerX
        }
        val y0 = corners.map { Mercator.y(it.latitude) }
        val cameraPosition = map.cameraPosition
        return ViewFrame(
            width.toLong() * height,
            centerX,
            centerY,
            k,
            unwrapped.min(),
            y0.min(),
            unwrapped.max(),
            y0.max(),
            cameraPosition.bearing,
            cameraPosition.tilt,
        )
    }

    private fun draw(
        request: Int,
        layers: List<Pair<ArcGisLayer, ArcGisLayerData>>,
        view: ViewFrame,
    ) {
        // Superseded while queued; skip the work entirely.
        if (generation.get() != request) return
        val k = view.k
        // A non-positive or NaN scale would break the budget and size math.
        if (k <= 0 || k.isNaN() || view.x1 - view.x0 >= MAX_WORLD_WIDTH) {
            // Too zoomed out to paint — drop the overlay instead.
            main.post {
                if (generation.get() == request) removeOverlay()
            }
            return
        }
        var cx = (view.x0 + view.x1) / 2
        var cy = (view.y0 + view.y1) / 2
        var w = (view.x1 - view.x0) / 2
        var h = (view.y1 - view.y0) / 2

        // Render area: the view plus up to MARGIN on each side, as far as
        // the pixel budget allows.
        val budget = minOf(view.pixels * PIXEL_BUDGET, MAX_PIXELS)
        // For 1080×2000 px the budget is 3.4 × 2.16M ≈ 7.34M. Then sqrt(3.4) ≈ 1.84, (1.84 − 1) /
        // 2 ≈ 0.42, which is capped to 0.25, so the factor is 1.5 (a 25% margin per side).
        val looseFactor =
            ((sqrt(budget / (2 * w / k * (2 * h / k))) - 1) / 2).coerceIn(0.0, MARGIN) * 2 + 1
        // Caps the full frame width at 0.95 of the world.
        w = minOf(w * looseFactor, 0.475)
        h *= looseFactor
        // The fraction of native resolution that fits the budget, never above 1.
        var scale = minOf(1.0, sqrt(budget / (2 * w / k * (2 * h / k))))
        // Scaling both half-extents by scale / 0.5 and fixing scale at 0.5 keeps the pixel count
        // equal to the budget.
        if (scale < 0.5) {
            // Budget too small for this area: shrink the frame instead of the
            // resolution and center it on the camera.
            w *= scale / 0.5
            h *= scale / 0.5
            cx = view.centerX
            cy = view.centerY
            scale = 0.5
        }
        // Limits the longest edge to 4096 px. A 5000 px edge gives a scale of about 0.82.
        val clamped = minOf(scale, MAX_SIDE_PX / (2 * maxOf(w, h) / k))
        val left = cx - w
        val right = cx + w
        val top = cy + h
        val bottom = cy - h
        val pixelsPerWorld = clamped / k
        // createBitmap rejects a zero dimension.
        val bitmapWidth = (w * 2 * pixelsPerWorld).toInt().coerceAtLeast(1)
        val bitmapHeight = (2 * h * pixelsPerWorld).toInt().coerceAtLeast(1)
        // A 60° tilt gives 2. The cap of 3 is reached near 70.5°.
        val tiltStretch =
            minOf(1.0 / cos(Math.toRadians(view.tilt.toDouble())), MAX_TILT_STRETCH).toFloat()
        // maxOf throws on an empty list; redraw never schedules a draw without layers.
        val maxIconHalfSizePx = layers.maxOf { (_, data) -> data.maxIconHalfSizePx }
        // Mercator-unit margin so features whose markers reach into the frame
        // still get painted.
        val margin = maxOf(maxIconHalfSizePx, (density * 4f).toDouble()) * k * tiltStretch * 1.5
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        // A single painter reused for every feature.
        val painter =
            ArcGisFeaturePainter(
                Canvas(bitmap),
                cx,
                cy,
                pixelsPerWorld,
                bitmapWidth / 2f,
                bitmapHeight / 2f,
                density,
                clamped.toFloat(),
                view.bearing,
                tiltStretch,
            )
        // Frames crossing x=0 or x=1 also paint the world copy shifted by ±1
        // so features show across the dateline.
        val shifts =
            listOfNotNull(0.0, if (left < 0) -1.0 else null, if (right > 1) 1.0 else null)
        var count = 0
        var drawnAny = false
        for ((_, data) in layers) {
            for (feature in data.features) {
                // Checks the generation only every 4096 features. The bitmap is recycled because
                // it will never be posted.
                if (++count % 4096 == 0 && generation.get() != request) {
                    // Superseded mid-draw; stop working on a frame nobody
                    // will look at.
                    bitmap.recycle()
                    return
                }
                for (shift in shifts) {
                    // Rough Mercator-unit margin.
                    if (feature.intersects(
                            left - shift - margin,
                            bottom - margin,
                            right - shift + margin,
                            top + margin,
                        )
                    ) {
                        // Set before each draw because the painter is shared across shifts.
                        painter.shiftX = shift
                        painter.draw(feature)
                        drawnAny = true
                    }
                }
            }
        }
        // LatLngBounds takes the southwest corner first, so larger y must map to lower latitude
        // here.
        val bounds =
            LatLngBounds(
                LatLng(Mercator.latitude(top), Mercator.longitude(left)),
                LatLng(Mercator.latitude(bottom), Mercator.longitude(right)),
            )
        val result = bitmap
        // The map and overlay are touched only from the main thread. The generation is checked
        // again there, since a newer request may have started meanwhile.
        main.post {
            if (generation.get() != request) {
                result.recycle()
                return@post
            }
            // Nothing intersected the frame, so the old overlay, which shows stale features, is
            // removed.
            if (!drawnAny) {
                result.recycle()
                removeOverlay()
                return@post
            }
            // Add the new overlay before dropping the old — continuity.
            val fresh =
                map.addGroundOverlay(
                    GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(result))
                        .positionFromBounds(bounds)
                )
            overlay?.remove()
            overlay = fresh
        }
    }

    private fun removeOverlay() {
        overlay?.remove()
        overlay = null
    }

    companion object {
        /** Largest margin per side, as a fraction of the view. */
        private const val MARGIN = 0.25

        /** Hard ceiling on the frame's pixel count. */
        private const val MAX_PIXELS = 9_000_000.0

        /** Never paint a bitmap edge larger than this. */
        private const val MAX_SIDE_PX = 4096.0

        /** Cap on the `1/cos(tilt)` stretch. */
        private const val MAX_TILT_STRETCH = 3.0

        /** Views wider than this fraction of the world are not painted. */
        private const val MAX_WORLD_WIDTH = 0.95

        /** Lowest resolution scale; below it the frame shrinks instead. */
        private const val MIN_SCALE = 0.5

        /** Render up to this × the view's pixel count. */
        private const val PIXEL_BUDGET = 3.4

        /** Tap tolerance radius. */
        private const val TAP_TOLERANCE_DP = 16.0

        /** World width in dp at zoom 0. */
        private const val WORLD_DP = 256.0

        /**
         * Shared by all renderers, so frames are drawn one at a time in submission order. As a
         * daemon thread it never keeps the process alive.
         */
        private val drawer: ExecutorService =
            Executors.newSingleThreadExecutor { Thread(it, "arcgis-draw").apply { isDaemon = true } }
    }
}
