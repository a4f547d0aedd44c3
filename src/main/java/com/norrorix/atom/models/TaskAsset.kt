/*
 * Holds one asset attached to a task, with the marker read from the "markerId" JSON field. Its
 * helpers pair each title that must stay consistent for the session with the first attribute whose
 * name equals that title's raw value, and compare such pairs against this asset.
 */
package com.norrorix.atom.models

import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.models.enums.AssetMarkerType
import com.google.gson.annotations.SerializedName

data class TaskAsset(
    var localId: Long,
    var parentLocalId: Long,
    var id: String,
    var name: String,
    var schemaId: String,
    @SerializedName("markerId")
    var marker: AssetMarkerType?,
    var colorId: Int?,
    var attributes: MutableMap<String, AssetAttribute>?,
    var location: AtomLocation?,
    var mainPhotoFileId: String?
) {
    /**
     * Defaults: zero local ids, empty strings, every optional field null.
     */
    constructor() : this(0, 0, "", "", "", null, null, null, null, null)

    fun getMustConsistentAttributes(currentSession: UserSession): List<Pair<WorkTaskLocation.Title, AssetAttribute?>> =
        WorkTaskLocation.Title.getMustConsistentFields(currentSession.isAldot)
            .map { title -> Pair(title, attributes?.values?.firstOrNull { it.name == title.rawValue }) }

    fun getMustConsistentDataValues(currentSession: UserSession): List<Pair<WorkTaskLocation.Title, String?>> =
        WorkTaskLocation.Title.getMustConsistentFields(currentSession.isAldot)
            .map { title -> Pair(title, attributes?.values?.firstOrNull { it.name == title.rawValue }?.value?.toString()) }

    /**
     * An empty list counts as a match, and a missing attribute yields null, so it matches a pair
     * whose value is null.
     */
    fun hasSameDataValues(data: List<Pair<WorkTaskLocation.Title, String?>>): Boolean =
        data.isEmpty() || data.all { pair ->
            attributes?.values?.firstOrNull { it.name == pair.first.rawValue }?.value?.toString() == pair.second
        }

    fun copyFromInventoryAsset(asset: InventoryAsset) {
        name = asset.name
        location = asset.location?.deepCopy()
        // A new map is built, so adding or removing entries here leaves the inventory asset's map
        // untouched, though the attribute objects stay shared.
        attributes = asset.attributes?.toMutableMap()
        mainPhotoFileId = asset.mainPhotoFileId
    }

    /**
     * A null colorId, or one that fromValue maps to null, falls back to the Asset marker's color.
     */
    fun getColor(): Int =
        (colorId?.let { AssetMarkerType.fromValue(it) }?.color() ?: AssetMarkerType.Asset.color())

}
