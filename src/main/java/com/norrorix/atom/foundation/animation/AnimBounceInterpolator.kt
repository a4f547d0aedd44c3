package com.norrorix.atom.foundation.animation

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.exp

/**
 * A bounce that overshoots and settles: a cosine with the given frequency damped by the given
 * amplitude. At time 0 it is 0 and it ends near 1.
 */
class AnimBounceInterpolator(
    private val amplitude: Double,
    private val frequency: Double
) : Interpolator {
    override fun getInterpolation(time: Float): Float {
        return (-1 * exp(-time / amplitude) * cos(frequency * time) + 1).toFloat()
    }
}
