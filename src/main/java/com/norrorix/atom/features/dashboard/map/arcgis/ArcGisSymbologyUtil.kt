@file:JvmName("ArcGisSymbologyKt")

package com.norrorix.atom.features.dashboard.map.arcgis

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import org.json.JSONArray

const val STROKE_WIDTH_DP = 1f

/**
 * Points are treated as dp against the system display metrics.
 */
internal fun pointsToPx(points: Double): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, points.toFloat(), Resources.getSystem().displayMetrics)

/** Converts an ArcGIS `[r, g, b, a]` colour array to an ARGB int; alpha defaults to opaque. */
internal fun JSONArray?.toColorInt(): Int? {
    if (this == null || length() < 3) return null
    // ArcGIS stores alpha last, while Color.argb takes it first.
    return Color.argb(if (length() > 3) optInt(3, 255) else 255, optInt(0), optInt(1), optInt(2))
}
