package com.norrorix.atom.features.dashboard.map.arcgis

/**
 * Outcome of syncing one ArcGIS layer.
 */
sealed class ArcGisSyncResult(val layerName: String) {
    /**
     * Both variants carry only the layer name, with no error detail.
     */
    class Success(layerName: String) : ArcGisSyncResult(layerName)
    class Failure(layerName: String) : ArcGisSyncResult(layerName)
}
