/*
 * Declares the two sides of the map search screen. The view receives map moves, its location,
 * loading state, loaded results and per-item updates. The presenter is attached, detached and told
 * of layer option changes.
 */
package com.norrorix.atom.features.dashboard.map

import android.content.Context
import android.location.Location
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.repository.domain.workorder.models.MapSearchResponse
import com.google.android.gms.maps.model.LatLng

class MapSearchFragmentPresenterContract {
    interface View {
        fun moveMap(location: LatLng, zoom: Float)
        fun onFoundCurrentLocation(location: Location)
        fun onLoadingStatusChanged(isLoading: Boolean)
        fun onDataLoaded(result: MapSearchResponse)
        fun onUpdated(item: Any, isRemoved: Boolean)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun updateMapLayerOption(context: Context, option: MapLayerOptions)
    }
}
