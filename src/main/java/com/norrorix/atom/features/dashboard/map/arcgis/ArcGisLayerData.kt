package com.norrorix.atom.features.dashboard.map.arcgis

import java.io.File
import java.util.Date
import kotlin.math.max

/**
 * savedAt defaults to the moment this object is constructed.
 */
class ArcGisLayerData(
    val features: List<ArcGisFeature>,
    val metadata: ArcGisLayerMetadata,
    val layerUrl: String = "",
    val savedAt: Date = Date(),
    val detailsFile: File? = null,
) {
    /**
     * Half of the largest side among the point features' marker bitmaps, in pixels;
     * 0 when there are none.
     */
    val maxIconHalfSizePx: Double by lazy {
        // Example: a 48x32 bitmap yields 24.0; features without a symbol or bitmap are skipped.
        features
            .asSequence()
            .filter { it.kind == ArcGisFeature.Kind.Point }
            .mapNotNull { it.symbol?.markerBitmap }
            .distinct()
            .map { max(it.width, it.height) / 2.0 }
            .maxOrNull() ?: 0.0
    }
}
