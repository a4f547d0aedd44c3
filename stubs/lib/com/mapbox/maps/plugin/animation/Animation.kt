// Stand-in for the Mapbox Maps SDK camera animation plugin (com.mapbox.maps.plugin.animation),
// which the registry does not serve. An ease moves the camera at once and reports the
// animation's start and end to the listener.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions(val duration: Long? = null, val startDelay: Long? = null)

fun MapboxMap.easeTo(
    cameraOptions: CameraOptions,
    animationOptions: MapAnimationOptions? = null,
    animatorListener: Animator.AnimatorListener? = null,
): Cancelable {
    val animator = ValueAnimator.ofFloat(0f, 1f)
    var canceled = false
    animatorListener?.onAnimationStart(animator)
    setCamera(cameraOptions)
    Handler(Looper.getMainLooper()).post {
        if (canceled) animatorListener?.onAnimationCancel(animator)
        animatorListener?.onAnimationEnd(animator)
    }
    return Cancelable { canceled = true }
}
