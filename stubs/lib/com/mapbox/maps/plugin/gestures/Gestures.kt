// Stand-in for the Mapbox Maps SDK gestures plugin (com.mapbox.maps.plugin.gestures), which the
// registry does not serve. Holds the gesture switches and listeners MapView dispatches to.
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

class GesturesPlugin internal constructor(private val mapView: MapView) {
    var scrollEnabled = true
    var rotateEnabled = true
    var pitchEnabled = true
    var pinchToZoomEnabled = true
    var doubleTapToZoomInEnabled = true
    var doubleTouchToZoomOutEnabled = true
    var quickZoomEnabled = true
    var scrollDecelerationEnabled = true
    var rotateDecelerationEnabled = true
    var pinchToZoomDecelerationEnabled = true

    internal val moveListeners = mutableListOf<OnMoveListener>()

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners.remove(listener)
    }

    fun addOnMapClickListener(listener: OnMapClickListener) = mapView.mapboxMap.addOnMapClickListener(listener)

    fun removeOnMapClickListener(listener: OnMapClickListener) = mapView.mapboxMap.removeOnMapClickListener(listener)
}

val MapView.gestures: GesturesPlugin
    get() = gesturesPlugin

fun MapboxMap.addOnMapClickListener(onMapClickListener: OnMapClickListener) {
    clickListeners.add(onMapClickListener)
}

fun MapboxMap.removeOnMapClickListener(onMapClickListener: OnMapClickListener) {
    clickListeners.remove(onMapClickListener)
}
