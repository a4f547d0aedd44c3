package com.norrorix.atom.features.dashboard.map.arcgis

import java.io.IOException
import java.util.Date

interface ArcGisLayerCache {
    fun loadList(): List<ArcGisLayer>?

    /**
     * Callers must handle IOException when persisting the layer list.
     */
    @Throws(IOException::class)
    fun saveList(layers: List<ArcGisLayer>)

    /**
     * Callers must handle a null result.
     */
    fun load(layer: ArcGisLayer): ArcGisLayerData?

    fun savedAt(layer: ArcGisLayer): Date?

    /** A feature's attributes as display rows. */
    fun details(data: ArcGisLayerData, feature: ArcGisFeature): List<Pair<String, String>>

    /** Drops all cached data except for [layerIds]. */
    fun keepOnly(layerIds: Set<String>)
}
