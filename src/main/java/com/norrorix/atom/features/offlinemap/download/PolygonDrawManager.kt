/*
 * Lets a user draw a polygon on a Mapbox map by tapping vertices, closing it by tapping near the
 * first vertex, and reshaping it by dragging vertices. Taps and drags are matched to vertices by
 * screen-pixel distance. Each tap-added point, each closing tap and each drag step is tested for
 * self-intersection before it is accepted. The shared vertex list is edited by the tap listener,
 * the move listener, setPolygon and reset, and updateSources copies it into three GeoJSON sources
 * drawn by one line layer and two circle layers. startDrawing or rebind must run with a style
 * before taps add points.
 */
package com.norrorix.atom.features.offlinemap.download

import android.graphics.Color
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.circleLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * onDrawingStarted fires when the first vertex is added. onIntersectionFound fires only when a
 * tap-added point or a closing tap is rejected; rejected drags are silent.
 */
class PolygonDrawManager(
    private val mapView: MapView,
    private val onDrawingStarted: (() -> Unit)? = null,
    private val onPolygonCompleted: (Polygon) -> Unit,
    private val onIntersectionFound: (() -> Unit)? = null,
) {
    /**
     * Set by closing the shape or by setPolygon. While true, the line gets a closing edge and the
     * first and last vertices count as neighbours during drags.
     */
    private var isCompleted = false
    /**
     * Starts false, so map taps add no points until startDrawing or reset sets it.
     */
    private var isDrawing = false
    private val lineColor = "#000000"
    private val pointColor = "#000000"
    private val fillColor = "#FFFFFF"

    /**
     * Kept as an open list without a repeated first vertex. buildPolygon and updateSources append
     * the first point when they need a closed ring.
     */
    private val points = mutableListOf<Point>()

    /**
     * -1 means no vertex is being dragged.
     */
    private var draggingIndex: Int = -1

    /**
     * Screen pixels. The close radius is smaller than the select radius, so a tap 35 px from the
     * first vertex is swallowed without closing or adding anything.
     */
    private val closeThresholdPx = 30.0
    private val selectThresholdPx = 40.0
    /**
     * Kept so re-registration can remove the previous click listener before adding a new one.
     */
    var mapClickListener: OnMapClickListener? = null

    /**
     * When false, taps and new drags are ignored. onMoveEnd still restores scrolling.
     */
    var enabled: Boolean = true

    companion object {
        const val SOURCE_POINTS = "draw-points-source"
        const val SOURCE_FIRST_POINT = "draw-first-point-source"
        const val SOURCE_LINE = "draw-line-source"
        const val LAYER_POINTS = "draw-points-circles"
        const val LAYER_FIRST_DOT = "draw-first-dot"
        const val LAYER_LINE = "draw-line"
    }

    /**
     * Clears any earlier shape and enters drawing mode. Sources and layers are added only if the
     * style lacks them.
     */
    fun startDrawing(style: Style) {
        isDrawing = true
        isCompleted = false
        points.clear()
        setupSources(style)
        setupLayers(style)
        registerTapListener()
        registerMoveListener()
    }

    /**
     * Keeps the current points and state. It re-adds any missing sources or layers to the given
     * style and refills them from the points.
     */
    fun rebind(style: Style) {
        setupSources(style)
        setupLayers(style)
        updateSources()

        registerTapListener()
        registerMoveListener()
    }


    fun isDrawing(): Boolean {
        // Reports true only after at least one vertex has been placed in drawing mode.
        return isDrawing && points.isNotEmpty()
    }

    fun hasPolygon(): Boolean {
        // True for three or more points even if the shape has not been closed yet.
        return isCompleted || points.size >= 3
    }

    private fun registerTapListener() {
        mapClickListener?.let {
            mapView.mapboxMap.removeOnMapClickListener(it)
        }

        mapClickListener = OnMapClickListener { tappedPoint ->
            if (!enabled) return@OnMapClickListener false

            val tappedScreen = mapView.mapboxMap.pixelForCoordinate(tappedPoint)
            // Nearest existing vertex (index to screen distance), if within the selection radius
            val nearest = points
                .mapIndexed { idx, pt ->
                    val screenPoint = mapView.mapboxMap.pixelForCoordinate(pt)
                    val dx = screenPoint.x - tappedScreen.x
                    val dy = screenPoint.y - tappedScreen.y
                    idx to Math.sqrt(dx * dx + dy * dy)
                }
                .minByOrNull { it.second }
                ?.takeIf { it.second <= selectThresholdPx }

            // A tap within 40 px of any vertex is consumed so it never adds a point on top of a
            // vertex. It closes the shape only when the nearest vertex is the first one, it lies
            // within 30 px, and at least three points exist.
            if (nearest != null) {
                if (isDrawing && !isCompleted && points.size >= 3 && nearest.first == 0 &&
                    nearest.second <= closeThresholdPx
                ) {
                    handleTap(tappedPoint)
                }
                // Returning true marks the click as handled for the map's click dispatch.
                return@OnMapClickListener true
            }

            if (isDrawing && !isCompleted) {
                handleTap(tappedPoint)
                return@OnMapClickListener true
            }

            // Outside drawing mode, unrelated taps are left for other click listeners.
            false
        }

        mapView.mapboxMap.addOnMapClickListener(mapClickListener!!)
    }

    /**
     * Ignores a tap that duplicates an existing vertex. Otherwise it either closes the ring or
     * appends the tap as a new vertex. It does not check isDrawing itself; the listener does.
     */
    fun handleTap(tappedPoint: Point) {
        for (existingPoint in points) {
            if (isSamePoint(existingPoint, tappedPoint)) return
        }
        // With three or more points, a tap within 30 px of the first vertex is treated as a
        // closing attempt and never adds a vertex. The test includes the closing edge from the
        // last vertex to the first.
        if (points.size >= 3) {
            val firstPointScreen = mapView.mapboxMap.pixelForCoordinate(points.first())
            val tapped = mapView.mapboxMap.pixelForCoordinate(tappedPoint)
            val dx = firstPointScreen.x - tapped.x
            val dy = firstPointScreen.y - tapped.y
            val dist = Math.sqrt(dx * dx + dy * dy)

            if (dist <= closeThresholdPx) {
                if (!wouldSelfIntersect(points, true)) {
                    completePolygon()
                } else {
                    Timber.w("Cannot close polygon: self-intersection detected.")
                    onIntersectionFound?.invoke()
                }
                return
            }
        }
        // The path is tested open, so the closing edge is not yet considered.
        if (!wouldSelfIntersect(points + tappedPoint, false)) {
            points.add(tappedPoint)
            if (points.size == 1) onDrawingStarted?.invoke()
            updateSources()
        } else {
            Timber.w("Cannot add point: self-intersection detected.")
            onIntersectionFound?.invoke()
        }
    }

    private fun registerMoveListener() {
        mapView.gestures.addOnMoveListener(object : OnMoveListener {
            // Picks the nearest vertex within 40 px of the gesture's current event. It then turns
            // off map scrolling so the pan moves that vertex instead of the camera.
            override fun onMoveBegin(detector: MoveGestureDetector) {
                if (enabled) {
                val screenPoint = detector.currentEvent ?: return
                val screenCoord = ScreenCoordinate(screenPoint.x.toDouble(), screenPoint.y.toDouble())

                val closest = points.mapIndexed { index, pt ->
                    val vertexScreen = mapView.mapboxMap.pixelForCoordinate(pt)
                    val dx = vertexScreen.x - screenCoord.x
                    val dy = vertexScreen.y - screenCoord.y
                    index to Math.sqrt(dx * dx + dy * dy)
                }.minByOrNull { it.second } ?: return

                if (closest.second <= selectThresholdPx) {
                    draggingIndex = closest.first
                    mapView.gestures.scrollEnabled = false
                }}
            }

            override fun onMove(detector: MoveGestureDetector): Boolean {
                if (!enabled || draggingIndex == -1) return false

                val screenCoord = detector.currentEvent ?: return false
                val coordinate = mapView.mapboxMap.coordinateForPixel(
                    ScreenCoordinate(screenCoord.x.toDouble(), screenCoord.y.toDouble())
                )

                // Neighbours of the dragged vertex. For an open path, the ends have one neighbour
                // (-1 marks none). For a closed ring they wrap: with four points and vertex 0
                // dragged, prev is 3 and next is 1.
                val prevIndex = if (draggingIndex == 0) if (isCompleted) points.size - 1 else -1 else draggingIndex - 1
                val nextIndex = if (draggingIndex == points.size - 1) if (isCompleted) 0 else -1 else draggingIndex + 1
                // Moving onto a neighbour would make a zero-length edge. Such steps are dropped
                // but still return true, so the map does not pan.
                if (prevIndex != -1 && isSamePoint(coordinate, points[prevIndex])) return true
                if (nextIndex != -1 && isSamePoint(coordinate, points[nextIndex])) return true
                val newPoints = points.toMutableList()
                newPoints[draggingIndex] = coordinate
                // A step that would cross an edge is dropped, leaving the vertex at its last valid
                // position.
                if (wouldSelfIntersect(newPoints, isCompleted)) return true
                points[draggingIndex] = coordinate
                updateSources()
                // Each accepted drag of a closed shape reports the updated polygon.
                if (isCompleted) onPolygonCompleted(buildPolygon())
                return true
            }

            override fun onMoveEnd(detector: MoveGestureDetector) {
                // Restores scrolling only if a vertex drag was in progress.
                if (draggingIndex != -1) {
                    draggingIndex = -1
                    mapView.gestures.scrollEnabled = true
                }
            }
        })
    }

    private fun completePolygon() {
        isCompleted = true
        isDrawing = false
        updateSources()
        onPolygonCompleted(buildPolygon())
    }

    /**
     * GeoJSON rings repeat their first position at the end. points must be non-empty, since
     * first() throws otherwise.
     */
    private fun buildPolygon(): Polygon {
        val closed = points.toMutableList()
        closed.add(points.first())
        return Polygon.fromLngLats(listOf(closed))
    }

    private fun updateSources() {
        // With no style loaded, nothing is drawn. If the points source has disappeared, all
        // sources and layers are recreated before they are filled.
        val style = mapView.mapboxMap.style ?: return
        if (style.getSource(SOURCE_POINTS) == null) {
            setupSources(style)
            setupLayers(style)
        }

        style.getSourceAs<GeoJsonSource>(SOURCE_POINTS)?.featureCollection(
            FeatureCollection.fromFeatures(points.map { Feature.fromGeometry(it) })
        )

        if (points.isNotEmpty()) {
            style.getSourceAs<GeoJsonSource>(SOURCE_FIRST_POINT)?.feature(
                Feature.fromGeometry(points.first())
            )
        }

        if (points.size >= 2) {
            // The closing edge is drawn only after completion.
            val linePoints = if (isCompleted) points + points.first() else points.toList()
            style.getSourceAs<GeoJsonSource>(SOURCE_LINE)?.feature(
                Feature.fromGeometry(LineString.fromLngLats(linePoints))
            )
        } else {
            // With fewer than two points there is no line, so the source is emptied.
            style.getSourceAs<GeoJsonSource>(SOURCE_LINE)?.featureCollection(
                FeatureCollection.fromFeatures(emptyList())
            )
        }
    }


    /**
     * Adds only missing sources, so repeated calls do not fail on existing IDs.
     */
    private fun setupSources(style: Style) {
        if (style.getSource(SOURCE_LINE) == null) {
            style.addSource(geoJsonSource(SOURCE_LINE) {})
        }
        if (style.getSource(SOURCE_POINTS) == null) {
            style.addSource(geoJsonSource(SOURCE_POINTS) {})
        }
        if (style.getSource(SOURCE_FIRST_POINT) == null) {
            style.addSource(geoJsonSource(SOURCE_FIRST_POINT) {})
        }
    }

    /**
     * Like setupSources, it adds only missing layers.
     */
    private fun setupLayers(style: Style) {
        if (style.getLayer(LAYER_LINE) == null) {
            style.addLayer(lineLayer(LAYER_LINE, SOURCE_LINE) {
                lineColor(Color.parseColor(lineColor))
                lineWidth(2.5)
            })
        }
        if (style.getLayer(LAYER_POINTS) == null) {
            style.addLayer(circleLayer(LAYER_POINTS, SOURCE_POINTS) {
                circleRadius(5.0)
                circleColor(Color.parseColor(fillColor))
                circleStrokeColor(Color.parseColor(pointColor))
                circleStrokeWidth(2.0)
            })
        }
        if (style.getLayer(LAYER_FIRST_DOT) == null) {
            style.addLayer(circleLayer(LAYER_FIRST_DOT, SOURCE_FIRST_POINT) {
                circleRadius(5.0)
                circleColor(Color.parseColor(fillColor))
                circleStrokeColor(Color.parseColor(pointColor))
                circleStrokeWidth(2.0)
            })
        }
    }

    /**
     * Clears the shape but stays in drawing mode, so the next tap starts a new polygon. Listeners
     * remain registered.
     */
    fun reset() {
        points.clear()
        draggingIndex = -1
        isDrawing = true
        isCompleted = false
        val gestures = mapView.gestures
        gestures.scrollEnabled = true
        mapView.mapboxMap.style?.let { style ->
            listOf(SOURCE_POINTS, SOURCE_FIRST_POINT, SOURCE_LINE).forEach { src ->
                style.getSourceAs<GeoJsonSource>(src)?.featureCollection(
                    FeatureCollection.fromFeatures(emptyList())
                )
            }
        }
    }

    /**
     * Loads an existing polygon as a closed, editable shape. It uses only the outer ring, runs no
     * intersection check, and does not call onPolygonCompleted.
     */
    fun setPolygon(polygon: Polygon) {
        // A polygon with no rings leaves the current state untouched.
        var ring = polygon.coordinates().firstOrNull() ?: return
        points.clear()

        if (ring.size > 1 && isSamePoint(ring.first(), ring.last())) {
            ring = ring.dropLast(1)  // REMOVE DUPLICATE LAST POINT
        }

        points.addAll(ring)
        isCompleted = true
        isDrawing = false
        updateSources()
    }

    /**
     * Builds consecutive segments, plus the closing one if isClosed, and tests every pair.
     * Segments sharing an endpoint only count if they are collinear and fold back over each other.
     * Example: (0,0),(1,0),(0.5,0) share (1,0) and are collinear; then p2 = (1,0), p3 = (0,0), p4
     * = (0.5,0), and 0.5 lies within p2..p3, so the result is true.
     */
    private fun wouldSelfIntersect(newPoints: List<Point>, isClosed: Boolean): Boolean {
        // Two points form a single segment, which cannot cross itself.
        if (newPoints.size < 3) return false

        val segments = mutableListOf<Pair<Point, Point>>()
        for (i in 0 until newPoints.size - 1) {
            segments.add(newPoints[i] to newPoints[i + 1])
        }
        if (isClosed) {
            segments.add(newPoints.last() to newPoints.first())
        }

        for (i in 0 until segments.size) {
            for (j in i + 1 until segments.size) {
                val s1 = segments[i]
                val s2 = segments[j]
                if (isSamePoint(s1.first, s2.first) || isSamePoint(s1.first, s2.second) ||
                    isSamePoint(s1.second, s2.first) || isSamePoint(s1.second, s2.second)) {

                    // The third point passed in is the endpoint of s2 that is not shared with s1.
                    if (orientation(s1.first, s1.second, if (isSamePoint(s2.second, s1.first) || isSamePoint(s2.second, s1.second)) s2.first else s2.second) == 0) {
                        val p2 = if (isSamePoint(s1.first, s2.first) || isSamePoint(s1.first, s2.second)) s1.first else s1.second
                        val p3 = if (isSamePoint(s1.first, p2)) s1.second else s1.first
                        val p4 = if (isSamePoint(s2.first, p2)) s2.second else s2.first

                        if (onSegment(p2, p4, p3) || onSegment(p2, p3, p4)) {
                            return true // Significant overlap
                        }
                    }
                } else {
                    if (doIntersect(s1.first, s1.second, s2.first, s2.second)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Segments cross when each one's endpoints lie on opposite sides of the other. The collinear
     * cases fall back to the bounding-box check in onSegment.
     */
    private fun doIntersect(p1: Point, q1: Point, p2: Point, q2: Point): Boolean {
        val o1 = orientation(p1, q1, p2)
        val o2 = orientation(p1, q1, q2)
        val o3 = orientation(p2, q2, p1)
        val o4 = orientation(p2, q2, q1)

        if (o1 != o2 && o3 != o4) return true
        if (o1 == 0 && onSegment(p1, p2, q1)) return true
        if (o2 == 0 && onSegment(p1, q2, q1)) return true
        if (o3 == 0 && onSegment(p2, p1, q2)) return true
        if (o4 == 0 && onSegment(p2, q1, q2)) return true

        return false
    }

    private fun isSamePoint(p1: Point, p2: Point): Boolean {
        // Tolerance is 1e-9 degrees on each axis.
        return abs(p1.longitude() - p2.longitude()) < 1e-9 &&
                abs(p1.latitude() - p2.latitude()) < 1e-9
    }

    /**
     * Treats longitude as x and latitude as y. The result is 0 for collinear (cross product under
     * 1e-12), 1 for a clockwise turn and 2 for counterclockwise. Example: (0,0),(1,0),(1,1) gives
     * v = -1, so 2.
     */
    private fun orientation(p: Point, q: Point, r: Point): Int {
        val v = (q.latitude() - p.latitude()) * (r.longitude() - q.longitude()) -
                (q.longitude() - p.longitude()) * (r.latitude() - q.latitude())
        if (Math.abs(v) < 1e-12) return 0
        return if (v > 0) 1 else 2
    }

    /**
     * Checks only that q lies in the bounding box of p and r. This is meaningful only when q is
     * already known to be collinear with them.
     */
    private fun onSegment(p: Point, q: Point, r: Point): Boolean {
        return q.longitude() <= max(p.longitude(), r.longitude()) && q.longitude() >= min(p.longitude(), r.longitude()) &&
                q.latitude() <= max(p.latitude(), r.latitude()) && q.latitude() >= min(p.latitude(), r.latitude())
    }
}
