/*
 * Optional map coordinates; toLatLng returns a LatLng only when both are set, and null otherwise.
 */
package com.norrorix.atom.models

import com.google.android.gms.maps.model.LatLng

data class MapCenter(val lat: Double? = null, val lng: Double? = null) {
    fun toLatLng(): LatLng? {
        return if (lat != null && lng != null)
            LatLng(lat, lng)
        else
            null
    }
}
