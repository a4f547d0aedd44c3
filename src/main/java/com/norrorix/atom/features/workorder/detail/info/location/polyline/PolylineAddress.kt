/*
 * Pairs a polyline point's coordinate with an optional, mutable display address.
 */
package com.norrorix.atom.features.workorder.detail.info.location.polyline

import com.google.android.gms.maps.model.LatLng

data class PolylineAddress(
    var address: String?,
    var latLng: LatLng
)
