/*
 * Converts an Android Location into a Maps LatLng with its coordinates.
 */
package com.norrorix.atom.foundation.extension

import android.location.Location

import com.google.android.gms.maps.model.LatLng

fun Location.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}
