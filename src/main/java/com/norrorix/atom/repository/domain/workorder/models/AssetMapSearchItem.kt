package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.enums.AssetMarkerType
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson reads the JSON key markerId into markerType, which may be null.
 */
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
    /**
     * Recomputed from location on every read, so reassigning location moves the position.
     */
    override val position: LatLng
        get() = location.latLng()
    /**
     * Title and snippet are always empty strings.
     */
    override val title: String
        get() = ""
    override val snippet: String
        get() = ""
    /**
     * itemId exposes the string id, while itemLocalId exposes the numeric localId.
     */
    override val itemId: String?
        get() = id
    override val itemLocalId: Long
        get() = localId
}
