/*
 * Callback that receives the id of the place the user picked.
 */
package com.norrorix.atom.features.dashboard.search

interface OnPlaceSelectListener {
    fun onPlaceSelected(placeId: String)
}
