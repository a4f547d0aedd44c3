/*
 * Adapts an asset's map data to MapSearchItem, giving map code its position from the stored
 * location and its server and local ids.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.enums.AssetMarkerType
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.util.Date

data class AssetMapSearchItem (
    val localId: Long,
    val id: String,
    var name: String,
    var location: AtomLocation,
    val assetType: String,
    @SerializedName("markerId") val markerType: AssetMarkerType?,
    var updatedDate: Date?,
    var mainPhotoFileId: String?,
    var mainPhotoLocalId: Long?,
    var mainPhotoLocalPath: String?,
    var localUpdatedDate: Date?
): MapSearchItem() {
    override fun getPosition(): LatLng =
        location.latLng()
    /**
     * Title and snippet both return empty strings, so this item supplies no marker text.
     */
    override fun getTitle(): String =
        ""
    override fun getSnippet(): String =
        ""
    override fun getItemId(): String? =
        id
    override fun getItemLocalId(): Long =
        localId
}
