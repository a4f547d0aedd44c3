/*
 * Lets a parent fragment supply map layer options and receive the edited ones.
 */
package com.norrorix.atom.features.dashboard.map.option

interface MapLayerOptionsDialogFragmentCallback {
    fun onGetCurrentMapLayerOption(): MapLayerOptions?
    fun onMapLayerOptionUpdated(option: MapLayerOptions)
}
