/*
 * Holds map display settings: an optional center, cluster density, zoom (default 0f) and KML
 * strings.
 */
package com.norrorix.atom.models

data class MapPreference(
    val center: MapCenter? = null,
    val clusterDensity: String? = null,
    val zoom: Float = 0f,
    val kml: List<String>? = null
)
