/*
 * Converts a LatLng into six-decimal display text, an Android Location, or a formatted distance in
 * miles.
 */
package com.norrorix.atom.foundation.extension

import android.location.Location

import com.google.android.gms.maps.model.LatLng

import java.util.Locale

fun LatLng.toDisplayString(): String = String.format(Locale.US, "%.6f, %.6f", latitude, longitude)

fun LatLng.toLocation(): Location { // first convert latLng.lat and latLng.lng in the Location object
    val location: Location = Location("gps")
    location.setLatitude(this.latitude)
    location.setLongitude(this.longitude)
    return location
}

/**
 * Returns text with one decimal and US grouping commas, e.g. 3218.7 m gives "2.0".
 */
fun LatLng.distanceInMile(location: Location): String {
    // meters to miles
    return String.format(Locale.US, "%,.1f", this.toLocation().distanceTo(location) / 1609.3440057765)
}
