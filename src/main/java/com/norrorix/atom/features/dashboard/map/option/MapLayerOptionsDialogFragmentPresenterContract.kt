/*
 * Pairs the options dialog's presenter with its view. The presenter needs subscribe before
 * anything else and unsubscribe when done, and it reports back through these View callbacks on the
 * main thread.
 */
package com.norrorix.atom.features.dashboard.map.option

import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayerState
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisSyncResult
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery

class MapLayerOptionsDialogFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View, currentOptions: MapLayerOptions)
        fun unsubscribe()
        fun syncArcGisLayer(layerId: String)
    }

    interface View {
        /**
         * Null lists mean that kind of data was not loaded on this path, not that it was empty.
         */
        fun onReady(options: MapLayerOptions, kmlLayers: List<GetKmlLayerQuery.KmlLayer>?, inventories: List<Schema>?)
        fun onProgress()
        fun onFailedLoadingInventory()
        fun onArcGisLayersUpdated(layers: List<ArcGisLayerState>, hasLayers: Boolean, isOnline: Boolean)
        fun onArcGisSyncResult(result: ArcGisSyncResult)
    }
}
