/*
 * Reports a chosen placard with its list position and item.
 */
package com.norrorix.atom.features.dashboard.map.placard

import com.norrorix.atom.repository.domain.workorder.models.MapSearchItem

interface PlacardSelectCallback {
    fun onPlacardSelected(position: Int, item: MapSearchItem)
}
