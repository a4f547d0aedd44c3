/*
 * Represents a counted map cluster as a cluster item placed at its location, with an empty title
 * and snippet.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AtomLocation
import com.google.android.gms.maps.model.LatLng

data class MapCluster(
    val id: String,
    val location: AtomLocation,
    val count: Int,
) : MapSearchItem() {
    override fun getItemId(): String {
        return id
    }

    /**
     * Zero never matches in isEqual, so clusters compare by id only.
     */
    override fun getItemLocalId(): Long {
        return 0L
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getSnippet(): String {
        return ""
    }

    override fun getPosition(): LatLng {
        return location.latLng()
    }
}
