package com.norrorix.atom.models

import com.norrorix.atom.models.inventory.WorkAssetAttributeGroup
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.models.inventory.WorkAssetElementGroup
import java.util.Date

data class WorkAsset(
    var localId: Long = 0L, // Local DB's identifier
    var parentLocalId: Long = 0L,
    var id: String = "",
    var isNew: Boolean = false,
    var hasPendingChanges: Boolean? = null,
    var name: String = "",
    var schemaId: String? = null,
    var ancestors: List<CategoryPath>? = null,
    var categoryPath: List<CategoryPath>? = null,
    var attributes: Map<String, AssetAttribute>? = null, // key must be an attribute Id
    var attributeGroups: List<WorkAssetAttributeGroup>? = null,
    var elements: MutableList<WorkAssetElementGroup>? = null,
    var createdBy: String? = null,
    var createdDate: Date? = null,
    var updatedBy: String? = null,
    var updatedDate: Date? = null,
    var changeType: ChangeType? = null,
    var includeChangesBefore: Date? = null,

    // pending changes
    var changedAttributes: MutableMap<String, AssetAttribute>? = null
) {
    /**
     * If a local id > 0, compare by local id and
     * if is equal return true
     * if not equal, go to next step
     * If asset has an id, compare by id
     * If asset doesn't have an id, return false
     */
    fun isEqual(asset: WorkAsset): Boolean = this.isEqual(asset.id, asset.localId)

    /**
     * A localId of 0 or less never matches, and neither does an empty id. So an unsaved asset with
     * localId 0 and id "" is not equal even to itself.
     */
    fun isEqual(id: String?, localId: Long?): Boolean =
        (this.localId > 0 && localId != null && this.localId == localId) ||
                (this.id.isNotEmpty() && this.id == id)

    /**
     * Root asset must not have ancestors
     */
    fun isRootAsset(): Boolean {
        return this.ancestors.isNullOrEmpty()
    }

    fun getChildElementIfExist(id: String): WorkAssetElement? {
        // Only elements one level inside each group are searched. Groups with null elements add
        // nothing, and null groups give null.
        val elements = this.elements?.map { element ->
            element.elements ?: listOf()
        }?.flatten() ?: return null
        return elements.firstOrNull { element -> element.id == id }
    }

    fun hasPendingAttributes(): Boolean {
        // A null or empty changeId means the attribute has no pending change.
        val pendingAttributes = attributes?.filterValues { attribute -> !attribute.changeId.isNullOrEmpty() }
        val count = pendingAttributes?.size ?: 0
        return count > 0
    }

    fun hasPendingElements(): Boolean {
        // Only each element's changeType is checked, not the group's.
        val allElements = elements?.map { group -> group.elements ?: listOf() }?.flatten()
        val firstChangeTypeNotNull = allElements?.firstOrNull { it.changeType != null }
        // when that element is null it means no pending changes
        return firstChangeTypeNotNull != null
    }

    fun isPendingChangeGroup(group: WorkAssetAttributeGroup): Boolean {
        // Keys are attribute ids, matched against the ids the group lists. A group with null
        // attributes is never pending.
        attributes?.let { attributes ->
            if (attributes.isEmpty()) {
                return false
            }

            // Loop through the group's attributes looking for a pending change
            for (attribute in attributes) {
                if (group.attributes?.contains(attribute.key) == true) {
                    val hasChangeId = !attribute.value.changeId.isNullOrEmpty()
                    if (hasChangeId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Derived from attributes and elements only; the stored hasPendingChanges flag is not read.
     */
    fun ifPendingChanges(): Boolean = hasPendingAttributes() || hasPendingElements()

    /**
     * This function checks if an asset has any attribute that is not editable but has a pending changes
     */
    fun hasAnyPendingChangesOnUnEditableAttribute(): Boolean {
        val attributesList = attributes?.values
        if (!attributesList.isNullOrEmpty()) {
            for (attribute in attributesList) {
                // Any non-null changeId counts here, even an empty one. A null isEditable is not
                // treated as uneditable.
                if (attribute.isEditable == false && attribute.changeId != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Check if there is any required attribute that has empty value.
     * If we find it, that means asset is missing required attribute
     */
    fun isMissRequiredAttribute(): Boolean {
        val values = attributes?.values
        if (!values.isNullOrEmpty()) {
            for (v in values) {
                // A null isRequired counts as not required.
                if (v.isRequired == true && !v.hasValue()) {
                    return true
                }
            }
        }

        return false
    }

    fun hasMissingRequiredAttribute(group: WorkAssetAttributeGroup): Boolean {
        // Only attributes whose id the group lists are checked, so a group with null attributes
        // never reports a missing one.
        val filteredAttribute = attributes?.filter { item ->
            group.attributes?.contains(item.key) ?: false
        }
        if (filteredAttribute != null) {
            for (v in filteredAttribute.values) {
                if (v.isRequired == true && !v.hasValue()) {
                    return true
                }
            }
        }
        return false
    }

    fun onApproved(includeChangesBefore: Date) {
        this.changeType = null
        // The asset's own cutoff is cleared, while the given date still reaches every element
        // group.
        this.includeChangesBefore = null

        this.attributes?.values?.forEach { attribute -> attribute.onApproved() }
        this.elements?.forEach { element -> element.onApproved(includeChangesBefore) }
    }

    fun toWorkAssetHeader(): WorkAssetHeader {
        // Attributes, groups, elements, changeType and pending changes are left out of the header.
        return WorkAssetHeader(
            localId = localId,
            parentLocalId = parentLocalId,
            id = id,
            isNew = isNew,
            hasPendingChanges = hasPendingChanges,
            name = name,
            schemaId = schemaId,
            ancestors = ancestors?.toMutableList(),
            categoryPath = categoryPath?.toMutableList(),
            createdBy = createdBy,
            createdDate = createdDate,
            updatedBy = updatedBy,
            updatedDate = updatedDate
        )
    }
}
