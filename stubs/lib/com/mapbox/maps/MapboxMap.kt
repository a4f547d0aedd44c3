// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.MapboxMap), which the registry does not
// serve. Written from the app's calls only. It keeps the camera and the loaded style, projects
// between coordinates and screen pixels (Web Mercator, 512-dp tiles, no bearing or pitch),
// reports idle after each change, and answers rendered-feature queries from the annotations
// it holds. Nothing is drawn.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

class MapboxMap internal constructor(private val mapView: MapView) {

    /** A layer whose features can be queried where they show on screen. */
    internal interface FeatureLayer {
        val layerId: String
        fun renderedFeatures(box: ScreenBox): List<Feature>
    }

    private val handler = Handler(Looper.getMainLooper())
    private val idleCallbacks = mutableListOf<MapIdleCallback>()
    private val pendingStyleCallbacks = mutableListOf<Style.OnStyleLoaded>()
    private var idlePosted = false

    internal val clickListeners = mutableListOf<OnMapClickListener>()
    internal val featureLayers = mutableListOf<FeatureLayer>()

    /** Layers added by plugins (annotations) that every newly loaded style gets again. */
    internal val pluginLayers = mutableListOf<Layer>()

    var cameraState: CameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set

    /** The loaded style; null until the first loadStyle has finished. */
    var style: Style? = null
        private set

    /**
     * The style URI is never fetched or checked, so loading always succeeds on the next
     * main-looper turn with only the plugin layers in the style; the SDK loads the style's own
     * sources and layers and can report a load error.
     */
    fun loadStyle(style: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val loaded = Style(style)
        pluginLayers.forEach { loaded.insertLayer(it, null) }
        handler.post {
            this.style = loaded
            val waiting = pendingStyleCallbacks.toList()
            pendingStyleCallbacks.clear()
            onStyleLoaded?.onStyleLoaded(loaded)
            waiting.forEach { it.onStyleLoaded(loaded) }
            postIdle()
        }
    }

    /** Runs [onStyleLoaded] with the style now, or once it has loaded. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val current = style
        if (current != null) onStyleLoaded.onStyleLoaded(current) else pendingStyleCallbacks.add(onStyleLoaded)
    }

    fun setCamera(cameraOptions: CameraOptions) {
        val current = cameraState
        cameraState = CameraState(
            cameraOptions.center ?: current.center,
            cameraOptions.padding ?: current.padding,
            (cameraOptions.zoom ?: current.zoom).coerceIn(MIN_ZOOM, MAX_ZOOM),
            cameraOptions.bearing ?: current.bearing,
            cameraOptions.pitch ?: current.pitch,
        )
        postIdle()
    }

    fun subscribeMapIdle(mapIdleCallback: MapIdleCallback): Cancelable {
        idleCallbacks.add(mapIdleCallback)
        return Cancelable { idleCallbacks.remove(mapIdleCallback) }
    }

    /**
     * Camera padding is ignored in both projections: the centre always maps to the view's middle,
     * whereas the SDK puts it at the middle of the padded area.
     */
    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val ws = worldSize(cameraState.zoom)
        val cx = mercatorX(cameraState.center.longitude()) * ws
        val cy = mercatorY(cameraState.center.latitude()) * ws
        return ScreenCoordinate(
            width() / 2 + mercatorX(coordinate.longitude()) * ws - cx,
            height() / 2 + mercatorY(coordinate.latitude()) * ws - cy,
        )
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val ws = worldSize(cameraState.zoom)
        val x = mercatorX(cameraState.center.longitude()) + (pixel.x - width() / 2) / ws
        val y = mercatorY(cameraState.center.latitude()) + (pixel.y - height() / 2) / ws
        return Point.fromLngLat(longitudeOf(x), latitudeOf(y))
    }

    /** The camera that shows all [coordinates] inside the padded view, zoomed in at most to [maxZoom]. */
    fun cameraForCoordinates(
        coordinates: List<Point>,
        camera: CameraOptions,
        coordinatesPadding: EdgeInsets?,
        maxZoom: Double?,
        offset: ScreenCoordinate?,
    ): CameraOptions {
        if (coordinates.isEmpty()) return camera
        val xs = coordinates.map { mercatorX(it.longitude()) }
        val ys = coordinates.map { mercatorY(it.latitude()) }
        val padding = coordinatesPadding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val availableW = max(1.0, width() - padding.left - padding.right)
        val availableH = max(1.0, height() - padding.top - padding.bottom)
        val spanX = max(xs.max() - xs.min(), 1e-12)
        val spanY = max(ys.max() - ys.min(), 1e-12)
        // worldSize(z) * span must fit the available pixels.
        val zoom = min(log2(availableW / (spanX * TILE_SIZE * density())), log2(availableH / (spanY * TILE_SIZE * density())))
            .coerceIn(MIN_ZOOM, maxZoom ?: MAX_ZOOM)
        val ws = worldSize(zoom)
        // The padded area's centre sits off the view centre by half the padding difference.
        val midX = (xs.max() + xs.min()) / 2 - ((padding.left - padding.right) / 2 + (offset?.x ?: 0.0)) / ws
        val midY = (ys.max() + ys.min()) / 2 - ((padding.top - padding.bottom) / 2 + (offset?.y ?: 0.0)) / ws
        return CameraOptions.Builder()
            .center(Point.fromLngLat(longitudeOf(midX), latitudeOf(midY)))
            .zoom(zoom)
            .bearing(camera.bearing ?: 0.0)
            .pitch(camera.pitch ?: 0.0)
            .build()
    }

    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val center = camera.center ?: cameraState.center
        val ws = worldSize(camera.zoom ?: cameraState.zoom)
        val cx = mercatorX(center.longitude())
        val cy = mercatorY(center.latitude())
        val halfW = width() / 2 / ws
        val halfH = height() / 2 / ws
        return CoordinateBounds(
            southwest = Point.fromLngLat(longitudeOf(cx - halfW), latitudeOf(cy + halfH)),
            northeast = Point.fromLngLat(longitudeOf(cx + halfW), latitudeOf(cy - halfH)),
        )
    }

    /**
     * Only annotation managers' layers answer, and of the options only layerIds is read; the SDK
     * queries every rendered layer and also applies the options' filter.
     */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback,
    ): Cancelable {
        var canceled = false
        handler.post {
            if (canceled) return@post
            val layers = featureLayers.filter { options.layerIds == null || it.layerId in options.layerIds }
            val result = layers.flatMap { layer ->
                layer.renderedFeatures(geometry.screenBox).map {
                    QueriedRenderedFeature(QueriedFeature(it, layer.layerId, null, null), listOf(layer.layerId))
                }
            }
            callback.run(Expected.value(result))
        }
        return Cancelable { canceled = true }
    }

    /**
     * Idle is reported on the next main-looper turn after a change, with repeat calls before then
     * merged into one; the SDK reports idle once rendering and loading have settled.
     */
    internal fun postIdle() {
        if (idlePosted) return
        idlePosted = true
        handler.post {
            idlePosted = false
            val idle = MapIdle(System.currentTimeMillis())
            idleCallbacks.toList().forEach { it.run(idle) }
        }
    }

    internal fun density(): Double = mapView.resources.displayMetrics.density.toDouble()

    internal fun width(): Double = (mapView.width.takeIf { it > 0 } ?: mapView.resources.displayMetrics.widthPixels).toDouble()

    internal fun height(): Double = (mapView.height.takeIf { it > 0 } ?: mapView.resources.displayMetrics.heightPixels).toDouble()

    private fun worldSize(zoom: Double): Double = TILE_SIZE * density() * 2.0.pow(zoom)

    private companion object {
        const val TILE_SIZE = 512.0
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 22.0
        const val MAX_LATITUDE = 85.051128779806

        fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0

        fun mercatorY(latitude: Double): Double {
            val rad = latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180.0
            return (1.0 - ln(tan(PI / 4 + rad / 2)) / PI) / 2.0
        }

        fun longitudeOf(x: Double) = x * 360.0 - 180.0

        fun latitudeOf(y: Double) = (2 * atan(exp(PI * (1 - 2 * y))) - PI / 2) * 180.0 / PI
    }
}
