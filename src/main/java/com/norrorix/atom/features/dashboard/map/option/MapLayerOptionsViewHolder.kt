/*
 * Binds a row of three map layer toggle buttons and their labels to a MapLayerOptions value. The
 * holder passes itself as the click listener for all three buttons, so click handling comes from
 * BaseRecyclerViewHolder.
 */
package com.norrorix.atom.features.dashboard.map.option

import com.norrorix.atom.databinding.ItemViewMapLayerButtonsBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.google.android.gms.maps.GoogleMap

class MapLayerOptionsViewHolder(val binding: ItemViewMapLayerButtonsBinding) :
    BaseRecyclerViewHolder(binding.root, true, false) {
    private val normalMapButton = binding.mapDefaultButton
    private val satelliteButton = binding.mapSatelliteButton
    private val trafficButton = binding.mapTrafficButton
    private val mapDefaultTextView = binding.mapDefaultTextView
    private val mapSatelliteTextView = binding.satelliteTextView
    private val trafficTextView = binding.trafficTextView

    init {
        normalMapButton.setOnClickListener(this)
        satelliteButton.setOnClickListener(this)
        trafficButton.setOnClickListener(this)
    }

    fun bindData(option: MapLayerOptions, enableSatellite: Boolean) {

        // Normal is selected only for MAP_TYPE_NORMAL, and the satellite button only for
        // MAP_TYPE_HYBRID, so any other map type leaves both unselected.
        normalMapButton.isSelected = option.mapType == GoogleMap.MAP_TYPE_NORMAL
        mapDefaultTextView.isSelected = option.mapType == GoogleMap.MAP_TYPE_NORMAL
        // Disabling satellite greys out the button and its label but does not change their
        // selected state.
        satelliteButton.isEnabled = enableSatellite
        mapSatelliteTextView.isEnabled = enableSatellite
        satelliteButton.isSelected = option.mapType == GoogleMap.MAP_TYPE_HYBRID
        mapSatelliteTextView.isSelected = option.mapType == GoogleMap.MAP_TYPE_HYBRID
        // Traffic is independent of map type and mirrors showTraffic.
        trafficButton.isSelected = option.showTraffic
        trafficTextView.isSelected = option.showTraffic
    }
}
