/*
 * Turns map bounds into a closed rectangle of [longitude, latitude] corner pairs.
 */
package com.norrorix.atom.foundation.extension

import com.google.android.gms.maps.model.LatLngBounds

/**
 * Wraps a single ring in an outer list, repeating the first corner at the end to close it.
 */
fun LatLngBounds.toArray(): List<List<List<Double>>> {
    val list = mutableListOf<List<Double>>()

    list.add(listOf(northeast.longitude, northeast.latitude)) // NE
    list.add(listOf(southwest.longitude, northeast.latitude)) // NW
    list.add(listOf(southwest.longitude, southwest.latitude)) // SW
    list.add(listOf(northeast.longitude, southwest.latitude)) // SE
    list.add(listOf(northeast.longitude, northeast.latitude)) // NE

    return listOf(list)
}
