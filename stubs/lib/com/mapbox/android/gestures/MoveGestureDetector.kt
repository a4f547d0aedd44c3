// Stand-in for the Mapbox gestures library (com.mapbox.android.gestures), which the registry
// does not serve. Only what the app reads: the touch event of the running move.
package com.mapbox.android.gestures

import android.view.MotionEvent

/** A one-finger move in progress on a map view. */
class MoveGestureDetector {
    /** The touch event that is being handled, or null outside a gesture. */
    var currentEvent: MotionEvent? = null
        internal set

    /** Movement since the previous event, in pixels. */
    var lastDistanceX: Float = 0f
        internal set
    var lastDistanceY: Float = 0f
        internal set

    fun update(event: MotionEvent?, dx: Float = 0f, dy: Float = 0f) {
        currentEvent = event
        lastDistanceX = dx
        lastDistanceY = dy
    }
}
