/*
 * Maps longitude and latitude in degrees to spherical Web Mercator coordinates in [0,1], with y
 * increasing southward, and back again; latitude and longitude invert y and x.
 */
package com.norrorix.atom.features.dashboard.map.arcgis

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sinh

/** Spherical Web Mercator ([0,1] space) helpers. */
internal object Mercator {
    private const val MAX_LATITUDE = 85.05112878

    fun x(longitude: Double): Double = (longitude + 180.0) / 360.0

    fun y(latitude: Double): Double {
        // Clamping keeps y within [0,1] and avoids taking ln of zero at the poles.
        val clamped = latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE)
        val sin = sin(clamped * PI / 180.0)
        return 0.5 - ln((1 + sin) / (1 - sin)) / (4 * PI)
    }

    fun latitude(y: Double): Double =
        atan(sinh(PI * (1 - 2 * y))) * 180.0 / PI

    fun longitude(x: Double): Double = x * 360.0 - 180.0
}
