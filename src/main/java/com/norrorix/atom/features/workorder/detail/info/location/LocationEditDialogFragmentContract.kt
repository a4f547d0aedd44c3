/*
 * Pairs view callbacks for a current map location and a geocoded address with presenter calls that
 * drive them: subscribe, unsubscribe, address lookup, map-setting updates and a readable current
 * location.
 */
package com.norrorix.atom.features.workorder.detail.info.location

import android.location.Address
import com.google.android.gms.maps.model.LatLng

class LocationEditDialogFragmentContract {
    interface View {
        fun onGetCurrentLocation(latLng: LatLng)
        fun onFoundAddress(address: Address)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun lookupAddress(location: LatLng)
        fun updateMapSetting(latLng: LatLng, zoom: Float)
        val currentLocation: LatLng?
    }
}
