/*
 * Groups the polyline editor's view and presenter interfaces; the presenter delivers the map
 * coordinate and zoom through onMapSettingLoaded.
 */
package com.norrorix.atom.features.workorder.detail.info.location.polyline

import com.google.android.gms.maps.model.LatLng

class PolylineEditFragmentPresenterContract {

    interface View {
        fun onMapSettingLoaded(latLng: LatLng, zoom: Float)
    }

    interface Presenter {

        fun subscribe(view: View)

        fun unsubscribe()

        fun loadMapSetting()
    }
}
