// Stand-in for the Mapbox Maps SDK line annotations (com.mapbox.maps.plugin.annotation.generated),
// which the registry does not serve. Written from the app's calls only; nothing is drawn.
package com.mapbox.maps.plugin.annotation.generated

import com.google.gson.JsonElement
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.ClickTarget
import kotlin.math.hypot

class PolylineAnnotation internal constructor(
    val id: Long,
    var points: List<Point>,
    var lineColorInt: Int?,
    var lineWidth: Double?,
    var lineOpacity: Double?,
    val data: JsonElement?,
)

class PolylineAnnotationOptions {
    private var points: List<Point> = emptyList()
    private var lineColor: Int? = null
    private var lineWidth: Double? = null
    private var lineOpacity: Double? = null
    private var data: JsonElement? = null

    fun withPoints(points: List<Point>): PolylineAnnotationOptions = apply { this.points = points }
    fun withLineColor(lineColor: Int): PolylineAnnotationOptions = apply { this.lineColor = lineColor }
    fun withLineWidth(lineWidth: Double): PolylineAnnotationOptions = apply { this.lineWidth = lineWidth }
    fun withLineOpacity(lineOpacity: Double): PolylineAnnotationOptions = apply { this.lineOpacity = lineOpacity }
    fun withData(data: JsonElement): PolylineAnnotationOptions = apply { this.data = data }

    internal fun build(id: Long) = PolylineAnnotation(id, points, lineColor, lineWidth, lineOpacity, data)
}

fun interface OnPolylineAnnotationClickListener {
    fun onAnnotationClick(annotation: PolylineAnnotation): Boolean
}

class PolylineAnnotationManager internal constructor(
    plugin: AnnotationPlugin,
    config: AnnotationConfig?,
) : ClickTarget {

    private val map: MapboxMap = plugin.mapView.mapboxMap
    private val items = mutableListOf<PolylineAnnotation>()
    private val clickListeners = mutableListOf<OnPolylineAnnotationClickListener>()
    private var nextId = 0L

    val layerId: String = config?.layerId ?: plugin.newLayerId("polylineAnnotation")

    val annotations: List<PolylineAnnotation>
        get() = items.toList()

    init {
        val layer = Layer(layerId, config?.sourceId ?: "$layerId-source", "line")
        map.pluginLayers.add(layer)
        map.style?.let { com.mapbox.maps.extension.style.layers.addPluginLayer(it, layer, config?.belowLayerId) }
    }

    fun create(option: PolylineAnnotationOptions): PolylineAnnotation = option.build(nextId++).also { items.add(it) }

    fun create(options: List<PolylineAnnotationOptions>): List<PolylineAnnotation> = options.map(::create)

    /**
     * The annotation passed in is not read here, while the Mapbox manager writes the annotation's
     * changed properties into its layer's source.
     */
    fun update(annotation: PolylineAnnotation) {
        map.postIdle()
    }

    fun delete(annotation: PolylineAnnotation) {
        items.remove(annotation)
    }

    fun deleteAll() {
        items.clear()
    }

    fun addClickListener(listener: OnPolylineAnnotationClickListener): Boolean = clickListeners.add(listener)

    /**
     * Hits are found by the screen distance from the tap to the nearest segment of each line,
     * within 12 dp scaled by the display density, and the closest line wins; the Mapbox plugin
     * instead queries the rendered features of its layer at the tap.
     */
    override fun handleClick(screen: ScreenCoordinate): Boolean {
        val hitRadius = HIT_RADIUS_DP * map.density()
        val hit = items.map { it to distance(it, screen) }
            .filter { it.second <= hitRadius }
            .minByOrNull { it.second }?.first ?: return false
        return clickListeners.any { it.onAnnotationClick(hit) }
    }

    /** Screen distance from [p] to the nearest segment of the line. */
    private fun distance(line: PolylineAnnotation, p: ScreenCoordinate): Double {
        val pixels = line.points.map(map::pixelForCoordinate)
        if (pixels.size == 1) return hypot(pixels[0].x - p.x, pixels[0].y - p.y)
        return pixels.zipWithNext().minOfOrNull { (a, b) ->
            val dx = b.x - a.x
            val dy = b.y - a.y
            val lengthSq = dx * dx + dy * dy
            val t = if (lengthSq == 0.0) 0.0 else (((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSq).coerceIn(0.0, 1.0)
            hypot(a.x + t * dx - p.x, a.y + t * dy - p.y)
        } ?: Double.MAX_VALUE
    }

    private companion object {
        const val HIT_RADIUS_DP = 12.0
    }
}

fun AnnotationPlugin.createPolylineAnnotationManager(annotationConfig: AnnotationConfig? = null): PolylineAnnotationManager =
    PolylineAnnotationManager(this, annotationConfig).also { register(it) }
