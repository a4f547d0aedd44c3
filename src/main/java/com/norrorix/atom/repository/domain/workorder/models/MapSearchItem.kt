/*
 * Base for items on a clustered map, adding identity comparison by local ID or server ID and a
 * fixed zero z-index.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.google.maps.android.clustering.ClusterItem

abstract class MapSearchItem() : ClusterItem {

    abstract fun getItemId(): String?
    abstract fun getItemLocalId(): Long

    override fun getZIndex(): Float {
        return 0.0f
    }

    fun isEqual(value: MapSearchItem?): Boolean {
        return if (value != null){
            isEqual(value.getItemId(),value.getItemLocalId())
        }else{
            false
        }
    }
    fun isEqual(uuid: String?,localId: Long?): Boolean{

        // Local IDs match only when positive; a null localId becomes -1, so it never matches.
        if (getItemLocalId() > 0 && getItemLocalId() == (localId ?: -1L)) return true

        if (!getItemId().isNullOrEmpty() && getItemId() == uuid)  return true

        return false

    }
}
