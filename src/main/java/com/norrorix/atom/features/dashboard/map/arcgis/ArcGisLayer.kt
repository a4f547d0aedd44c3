/*
 * Describes one ArcGIS layer and turns its icon type and color id into a marker drawable and a
 * marker color.
 */
package com.norrorix.atom.features.dashboard.map.arcgis

import com.norrorix.atom.R
import com.norrorix.atom.models.enums.AssetMarkerType

data class ArcGisLayer(
    val id: String,
    val name: String,
    val link: String,
    val colorId: Int,
    val iconType: String,
) {
    /**
     * Matching ignores case; any unrecognized icon type gets kml_marker_4.
     */
    fun getMarkerResource(): Int = when (iconType.uppercase()) {
        "SHAPE" -> R.drawable.kml_marker_2
        "POINT" -> R.drawable.arcgis_layer_point
        "LINE" -> R.drawable.kml_marker_3
        else -> R.drawable.kml_marker_4
    }

    /**
     * When fromValue yields null, the Asset color is used.
     */
    fun getMarkerColor(): Int =
        AssetMarkerType.fromValue(colorId)?.color() ?: AssetMarkerType.Asset.color()
}
