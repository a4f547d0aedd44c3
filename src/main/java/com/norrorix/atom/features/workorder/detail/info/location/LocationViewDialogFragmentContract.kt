/*
 * Declares the view callbacks and presenter calls for a dialog that shows a work order's location.
 * It adds progress, network-error, inventory-change and sync notifications to the lookup and
 * map-setting calls of the edit dialog. It also adds calls that copy a location between a work
 * order and its inventory asset.
 */
package com.norrorix.atom.features.workorder.detail.info.location

import android.location.Address
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.WorkOrder
import com.google.android.gms.maps.model.LatLng

class LocationViewDialogFragmentContract {
    interface View {
        fun onFoundAddress(address: Address)
        /**
         * The error may be null, so the view has to handle a failure without details.
         */
        fun onNetworkError(error: ResponseException?)
        fun onInventoryLocationChanged(location: AtomLocation, address: String?)
        fun onLocationSynced(location: AtomLocation)
        fun onProgress()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun lookupAddress(location: LatLng)
        fun updateMapSetting(latLng: LatLng, zoom: Float)
        val currentLocation: LatLng?
        fun syncWorkToInventoryLocation(workOrder: WorkOrder?)
        fun syncInventoryToWorkLocation(workOrder: WorkOrder?)
        fun updateInventoryLocation(workOrder: WorkOrder?, location: AtomLocation)
    }
}
