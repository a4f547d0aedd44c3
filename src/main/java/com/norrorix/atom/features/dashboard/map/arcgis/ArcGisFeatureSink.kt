package com.norrorix.atom.features.dashboard.map.arcgis

import java.io.IOException

/**
 * Receives each parsed feature, together with all of its attributes, as the reader meets it.
 */
fun interface ArcGisFeatureSink {

    /**
     * Handles one feature's geometry and attributes. Returns the feature to surface, or `null`
     * to let the reader build a plain [ArcGisFeature] instead.
     */
    @Throws(IOException::class)
    fun write(
        objectId: Long,
        kind: ArcGisFeature.Kind,
        paths: Array<DoubleArray>,
        symbol: Symbol?,
        styleValue: String?,
        properties: List<Pair<String, String?>>,
    ): ArcGisFeature?
}
