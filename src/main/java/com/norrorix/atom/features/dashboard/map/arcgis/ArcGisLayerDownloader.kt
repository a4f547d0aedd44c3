/*
 * Contract for fetching a layer into ArcGisLayerData, given retry delays and a cancel handle.
 */
package com.norrorix.atom.features.dashboard.map.arcgis

interface ArcGisLayerDownloader {
    fun download(
        layer: ArcGisLayer,
        retryDelaysMs: List<Long>,
        cancel: ArcGisCancel = ArcGisCancel(),
    ): ArcGisLayerData
}
