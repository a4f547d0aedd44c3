// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.MapView), which the registry does not
// serve. Written from the app's calls only. The view draws nothing (a plain background); it
// turns touches into what the SDK reports: taps go to annotations, then to map click
// listeners; one-finger drags go to move listeners and pan the camera; pinches zoom.
package com.mapbox.maps

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.logo.LogoPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import kotlin.math.log2

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val mapboxMap: MapboxMap = MapboxMap(this)

    internal val gesturesPlugin = GesturesPlugin(this)
    internal val logoPlugin = LogoPlugin()
    internal val attributionPlugin = AttributionPlugin()
    internal val scaleBarPlugin = ScaleBarPlugin()
    internal val compassPlugin = CompassPlugin()
    internal val annotationPlugin = AnnotationPlugin(this)

    private val moveDetector = MoveGestureDetector()
    private var isMoving = false

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val screen = ScreenCoordinate(e.x.toDouble(), e.y.toDouble())
            if (annotationPlugin.handleClick(screen)) return true
            val point = mapboxMap.coordinateForPixel(screen)
            for (listener in mapboxMap.clickListeners.toList().asReversed()) {
                if (listener.onMapClick(point)) return true
            }
            return false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!gesturesPlugin.doubleTapToZoomInEnabled) return false
            // Zooms in one level about the camera centre at once; the SDK animates the double-tap
            // zoom about the tapped point.
            mapboxMap.setCamera(CameraOptions.Builder().zoom(mapboxMap.cameraState.zoom + 1).build())
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            moveDetector.update(e2, distanceX, distanceY)
            if (!isMoving) {
                isMoving = true
                gesturesPlugin.moveListeners.toList().forEach { it.onMoveBegin(moveDetector) }
            }
            val consumed = gesturesPlugin.moveListeners.toList().any { it.onMove(moveDetector) }
            if (!consumed && gesturesPlugin.scrollEnabled) {
                val center = mapboxMap.pixelForCoordinate(mapboxMap.cameraState.center)
                val moved = mapboxMap.coordinateForPixel(ScreenCoordinate(center.x + distanceX, center.y + distanceY))
                mapboxMap.setCamera(CameraOptions.Builder().center(moved).build())
            }
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!gesturesPlugin.pinchToZoomEnabled) return false
            // Pinch zoom here keeps the camera centre still, while the SDK zooms about the pinch's
            // focal point.
            mapboxMap.setCamera(CameraOptions.Builder().zoom(mapboxMap.cameraState.zoom + log2(detector.scaleFactor.toDouble())).build())
            return true
        }
    })

    init {
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDC))
    }

    /**
     * Only tap, double-tap, drag and pinch are read here; the SDK also has fling, rotate and pitch
     * gestures.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        if ((event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) && isMoving) {
            isMoving = false
            moveDetector.update(event)
            gesturesPlugin.moveListeners.toList().forEach { it.onMoveEnd(moveDetector) }
            moveDetector.update(null)
        }
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mapboxMap.postIdle()
    }

    /**
     * These lifecycle calls do nothing here; in the SDK they start, pause and release rendering.
     */
    fun onStart() {}
    fun onStop() {}
    fun onLowMemory() {}
    fun onDestroy() {}
}
