/*
 * Applies the map options' ArcGIS layer selection to the layer manager, then redraws the renderer
 * from the manager's current states.
 */
package com.norrorix.atom.features.dashboard.map

import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions

fun MapSearchFragment.updateArcgisWithMapOptions(option: MapLayerOptions, byUser: Boolean = false) {
    arcGisLayerRenderer ?: return
    arcGisLayerManager.setSelected(option.shownArcgisLayers, byUser)
    drawArcgisLayers()
}

fun MapSearchFragment.drawArcgisLayers() {
    arcGisLayerRenderer?.setLayers(arcGisLayerManager.statesPublisher.value.orEmpty().mapNotNull {
        // States that have no data yet are skipped.
        val data = it.data ?: return@mapNotNull null
        it.layer to data
    })
}
