// Stand-in for the Mapbox Maps SDK point annotations (com.mapbox.maps.plugin.annotation.generated),
// which the registry does not serve. Written from the app's calls only; nothing is drawn.
package com.mapbox.maps.plugin.annotation.generated

import com.google.gson.JsonElement
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.ClickTarget
import com.mapbox.maps.plugin.annotation.ClusterFeature
import com.mapbox.maps.plugin.annotation.OnClusterClickListener
import kotlin.math.hypot

class PointAnnotation internal constructor(
    val id: Long,
    var point: Point,
    var iconImage: String?,
    var iconAnchor: IconAnchor?,
    var iconOffset: List<Double>?,
    var symbolSortKey: Double?,
    val data: JsonElement?,
)

class PointAnnotationOptions {
    private var point: Point? = null
    private var iconImage: String? = null
    private var iconAnchor: IconAnchor? = null
    private var iconOffset: List<Double>? = null
    private var symbolSortKey: Double? = null
    private var data: JsonElement? = null

    fun withPoint(point: Point): PointAnnotationOptions = apply { this.point = point }
    fun withIconImage(iconImage: String): PointAnnotationOptions = apply { this.iconImage = iconImage }
    fun withIconAnchor(iconAnchor: IconAnchor): PointAnnotationOptions = apply { this.iconAnchor = iconAnchor }
    fun withIconOffset(iconOffset: List<Double>): PointAnnotationOptions = apply { this.iconOffset = iconOffset }
    fun withSymbolSortKey(symbolSortKey: Double): PointAnnotationOptions = apply { this.symbolSortKey = symbolSortKey }
    fun withData(data: JsonElement): PointAnnotationOptions = apply { this.data = data }

    internal fun build(id: Long): PointAnnotation = PointAnnotation(
        id,
        point ?: throw IllegalArgumentException("point is required to create a PointAnnotation"),
        iconImage, iconAnchor, iconOffset, symbolSortKey, data,
    )
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

class PointAnnotationManager internal constructor(
    private val plugin: AnnotationPlugin,
    config: AnnotationConfig?,
) : ClickTarget {

    private val map: MapboxMap = plugin.mapView.mapboxMap
    private val clusterOptions = config?.annotationSourceOptions?.clusterOptions?.takeIf { it.cluster }
    private val items = mutableListOf<PointAnnotation>()
    private val clickListeners = mutableListOf<OnPointAnnotationClickListener>()
    private val clusterClickListeners = mutableListOf<OnClusterClickListener>()
    private var nextId = 0L

    val layerId: String = config?.layerId ?: plugin.newLayerId("pointAnnotation")

    val annotations: List<PointAnnotation>
        get() = items.toList()

    init {
        // Only a symbol layer is registered here; no GeoJSON source holding the annotations is
        // added to the style, and no cluster layers are added either, unlike the SDK.
        val layer = Layer(layerId, config?.sourceId ?: "$layerId-source", "symbol")
        map.pluginLayers.add(layer)
        map.style?.let { com.mapbox.maps.extension.style.layers.addPluginLayer(it, layer, config?.belowLayerId) }
        map.featureLayers.add(object : MapboxMap.FeatureLayer {
            override val layerId: String get() = this@PointAnnotationManager.layerId
            override fun renderedFeatures(box: ScreenBox): List<Feature> = visibleFeatures(box)
        })
    }

    fun create(option: PointAnnotationOptions): PointAnnotation = option.build(nextId++).also { items.add(it) }

    fun create(options: List<PointAnnotationOptions>): List<PointAnnotation> = options.map(::create)

    fun update(annotation: PointAnnotation) {
        // Annotations are held by reference, so their changed fields are already in place.
        map.postIdle()
    }

    fun delete(annotation: PointAnnotation) {
        items.remove(annotation)
    }

    fun deleteAll() {
        items.clear()
    }

    fun addClickListener(listener: OnPointAnnotationClickListener): Boolean = clickListeners.add(listener)

    fun addClusterClickListener(listener: OnClusterClickListener): Boolean = clusterClickListeners.add(listener)

    override fun handleClick(screen: ScreenCoordinate): Boolean {
        val (singles, clusters) = layout()
        // A tap hits an annotation within a fixed circle around its point, whatever its icon's
        // size, anchor or offset; the SDK tests against the drawn icon.
        val hitRadius = HIT_RADIUS_DP * map.density()
        clusters.minByOrNull { it.distanceTo(screen) }?.takeIf { it.distanceTo(screen) <= hitRadius }?.let { cluster ->
            val feature = Feature.fromGeometry(map.coordinateForPixel(cluster.center)).apply {
                addBooleanProperty("cluster", true)
                addNumberProperty("point_count", cluster.members.size)
            }
            return clusterClickListeners.any { it.onClusterClick(ClusterFeature(feature)) }
        }
        val hit = singles
            .map { it to map.pixelForCoordinate(it.point) }
            .filter { (_, p) -> hypot(p.x - screen.x, p.y - screen.y) <= hitRadius }
            .maxByOrNull { (a, _) -> a.symbolSortKey ?: 0.0 }
            ?.first ?: return false
        return clickListeners.any { it.onAnnotationClick(hit) }
    }

    private class Cluster(val members: List<PointAnnotation>, val center: ScreenCoordinate) {
        fun distanceTo(screen: ScreenCoordinate) = hypot(center.x - screen.x, center.y - screen.y)
    }

    /** The annotations shown one by one, and the clusters the others are gathered in. */
    private fun layout(): Pair<List<PointAnnotation>, List<Cluster>> {
        val options = clusterOptions
        if (options == null || map.cameraState.zoom > options.clusterMaxZoom) return items.toList() to emptyList()
        val radius = options.clusterRadius * map.density()
        val groups = mutableListOf<Pair<ScreenCoordinate, MutableList<PointAnnotation>>>()
        items.forEach { annotation ->
            val p = map.pixelForCoordinate(annotation.point)
            // Groups form greedily in creation order around each group's first point, so clusters
            // can differ from those the SDK's GeoJSON clustering makes.
            val group = groups.firstOrNull { (c, _) -> hypot(c.x - p.x, c.y - p.y) <= radius }
            if (group != null) group.second.add(annotation) else groups.add(p to mutableListOf(annotation))
        }
        val singles = groups.filter { it.second.size == 1 }.map { it.second.first() }
        val clusters = groups.filter { it.second.size > 1 }.map { (_, members) ->
            val points = members.map { map.pixelForCoordinate(it.point) }
            Cluster(members, ScreenCoordinate(points.map { it.x }.average(), points.map { it.y }.average()))
        }
        return singles to clusters
    }

    private fun visibleFeatures(box: ScreenBox): List<Feature> {
        val (singles, clusters) = layout()
        val shown = singles.filter { inside(map.pixelForCoordinate(it.point), box) }.map { annotation ->
            Feature.fromGeometry(annotation.point).apply {
                annotation.data?.let { add("custom_data", it) }
            }
        }
        val clustered = clusters.filter { inside(it.center, box) }.map { cluster ->
            Feature.fromGeometry(map.coordinateForPixel(cluster.center)).apply {
                addBooleanProperty("cluster", true)
                addNumberProperty("point_count", cluster.members.size)
            }
        }
        return shown + clustered
    }

    private fun inside(p: ScreenCoordinate, box: ScreenBox) =
        p.x >= box.min.x && p.x <= box.max.x && p.y >= box.min.y && p.y <= box.max.y

    private fun Feature.add(key: String, value: JsonElement) {
        properties()?.add(key, value)
    }

    private companion object {
        const val HIT_RADIUS_DP = 24.0
    }
}

fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig? = null): PointAnnotationManager =
    PointAnnotationManager(this, annotationConfig).also { register(it) }
