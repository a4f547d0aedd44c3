/*
 * A mutable asset record that both Moshi, through a generated adapter, and Gson can serialize; the
 * marker is read and written under the key markerId by both. isRootAsset drives rootParentId and
 * rootParentLocalId, which otherwise return the first ancestor's identifiers. The remaining
 * helpers check permissions, detect pending changes, build a labelled path, convert the asset into
 * search and tree items, and match assets by local or server id.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class InventoryAsset(
    var localId: Long,
    var parentLocalId: Long,
    var id: String,
    var name: String,
    var schemaId: String,
    var address: String? = null,
    var ancestors: List<CategoryPath>? = null,
    @field:SerializedName("markerId")
    @Json(name = "markerId")
    var marker: AssetMarkerType? = null,
    var categoryId: String? = null,
    var externalId: String,
    var assetType: String,
    var location: AtomLocation?,
    var updatedDate: Date? = null,
    var updatedBy: String? = null,
    var updatedByName: String? = null,
    var createdDate: Date? = null,
    var createdBy: String? = null,
    var createdByName: String? = null,

    var elementGroups: List<InventoryAssetElementGroup>? = null,
    var attributeGroups: List<InventoryAssetAttributeGroup>? = null,
    var attributes: Map<String, AssetAttribute>? = null,
    var lastWorkOrder: InventoryAssetLastWork? = null,
    var includeChangesBefore: Date? = null,
    var changeType: String? = null,
    var colorId: Int? = null,
    var isMaterial: Boolean = false,
    var budget: AssetBudget? = null,
    var mainPhotoLocalId: Long? = null,
    var mainPhotoFileId: String? = null,

    var actions: List<Action>? = null,
    var categories: List<IdName>? = null,
    var inactive: Boolean? = null,
    var offlineMapAsset: Boolean? = null,

    var localUpdatedDate: Date? = null,
    var archived: Boolean? = null,
) {
    /**
     * With localId 0 and no ancestors, an instance built here counts as a root, so its root ids
     * are its own 0 and empty id.
     */
    constructor() : this(0L, 0L, "", "", "", null, null, null, null, "", "", null, null, null)

    fun getMarkerOrDefault(): AssetMarkerType {
        return marker ?: AssetMarkerType.Asset
    }

    // A saved top-level asset, or any asset without ancestors, counts as a root
    fun isRootAsset(): Boolean {
        // Example: localId 5, parentLocalId 3 and an empty ancestors list still give true through
        // the second clause.
        return (this.localId > 0 && this.parentLocalId == 0L) || ancestors.isNullOrEmpty()
    }

    fun rootParentId(): String {
        return if (isRootAsset()) {
            this.id
        } else {
            // This branch runs only when ancestors is non-null and non-empty, so element 0 exists
            // and is taken as the top of the chain.
            this.ancestors?.getOrNull(0)?.id.orEmpty()
        }
    }

    fun rootParentLocalId(): Long {
        return if (isRootAsset()) {
            this.localId
        } else {
            this.ancestors?.getOrNull(0)?.localId ?: 0L
        }
    }

    fun hasAction(action: Action): Boolean {
        // Action.All grants every action, and a null actions list grants none.
        return this.actions?.contains(Action.All) ?: false || this.actions?.contains(action) ?: false
    }

    fun hasAnyAction(vararg action: Action): Boolean {
        // With no arguments the result is false unless Action.All is present.
        return this.actions?.contains(Action.All) ?: false || this.actions?.any { it in action } ?: false
    }

    fun hasAnyPendingChangesOnUnEditableAttribute(): Boolean {
        // Only an explicit isEditable of false counts, so a null isEditable with a changeId does
        // not make this true.
        return !this.attributes.isNullOrEmpty() && this.attributes?.values?.any {
            it.isEditable == false && it.changeId != null
        } == true
    }

    fun getPath(): List<Triple<Long, String, String>> {
        // The first slot tags each entry: 0 for a category, 1 for an ancestor, and all categories
        // come before ancestors.
        return (categories?.map { Triple(0L, it.id, it.name) } ?: listOf()) +
                (ancestors?.map { Triple(1L, it.id, it.name) } ?: listOf())
    }

    fun toAssetSearchItem(): InventoryAssetSearchResponseItem {
        return InventoryAssetSearchResponseItem(
            id = this.id,
            name = this.name,
            schemaId = this.schemaId,
            colorId = this.colorId,
            assetType = this.assetType,
            externalId = this.externalId,
            markerType = this.marker,
            updatedDate = this.updatedDate,
            isMaterial = this.isMaterial,
            budget = this.budget,
            inactive = this.inactive
        )
    }

    fun toTreeAsset(): InventoryTreeAsset {
        // Both local ids are passed as 0 and the marker as its value, so the tree item cannot be
        // matched back by local id.
        return InventoryTreeAsset(
            0L,
            0L,
            this.id,
            this.name,
            this.schemaId,
            this.colorId,
            this.marker?.value,
            this.assetType,
            this.isMaterial,
            this.location,
            null,
            this.budget,
            this.inactive,
        )
    }

    fun isEqual(asset: InventoryAsset?): Boolean {
        // A null argument always gives false.
        return asset != null && isEqual(asset.localId, asset.id)
    }

    fun isEqual(localId: Long, id: String): Boolean {
        // A localId of 0 or less and an empty id are both ignored. For example, this localId 0 and
        // id A7 against (12, A7) gives true through the id alone.
        return (this.localId > 0 && this.localId == localId)
                || this.id.isNotEmpty() && this.id == id
    }

}
