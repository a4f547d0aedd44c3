// Stand-in for the Mapbox Maps SDK (com.mapbox.maps camera and screen types), which the
// registry does not serve. Written from the app's calls only.
package com.mapbox.maps

import com.mapbox.geojson.Point

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class ScreenCoordinate(val x: Double, val y: Double)

data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

/** The camera as it is now. */
data class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
)

/** A camera change; null fields keep the current value. */
class CameraOptions private constructor(
    val center: Point?,
    val padding: EdgeInsets?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null

        fun center(center: Point?): Builder = apply { this.center = center }
        fun padding(padding: EdgeInsets?): Builder = apply { this.padding = padding }
        fun zoom(zoom: Double?): Builder = apply { this.zoom = zoom }
        fun bearing(bearing: Double?): Builder = apply { this.bearing = bearing }
        fun pitch(pitch: Double?): Builder = apply { this.pitch = pitch }
        fun build(): CameraOptions = CameraOptions(center, padding, zoom, bearing, pitch)
    }

    override fun toString(): String = "CameraOptions(center=$center, zoom=$zoom)"
}

/** The area the camera shows. */
data class CoordinateBounds(val southwest: Point, val northeast: Point)

/** Where a layer goes in the style's layer order. */
data class LayerPosition(val above: String?, val below: String?, val at: Int?)

class RenderedQueryGeometry(val screenBox: ScreenBox)

class RenderedQueryOptions(val layerIds: List<String>?, val filter: com.mapbox.bindgen.Value?)

class QueriedFeature(
    val feature: com.mapbox.geojson.Feature,
    val source: String,
    val sourceLayer: String?,
    val state: com.mapbox.bindgen.Value?,
)

class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String>)

fun interface QueryRenderedFeaturesCallback {
    fun run(features: com.mapbox.bindgen.Expected<String, List<QueriedRenderedFeature>>)
}

/** Reported when the map has settled after a camera change or style load. */
class MapIdle(val timestamp: Long)

fun interface MapIdleCallback {
    fun run(mapIdle: MapIdle)
}
