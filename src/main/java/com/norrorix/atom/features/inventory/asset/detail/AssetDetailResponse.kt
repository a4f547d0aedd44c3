/*
 * Carries an asset detail result (refresh flag, asset, mutable media list) and answers change and
 * membership questions by walking the asset's attributes and element groups; a null or empty
 * collection makes each check return false.
 */
package com.norrorix.atom.features.inventory.asset.detail

import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.InventoryAsset

data class AssetDetailResponse(
    var isRefresh: Boolean = false,
    var asset: InventoryAsset,
    var medias: MutableList<AtomMedia>
) {

    /**
     * Stops at the first attribute whose value has a non-null changeId.
     */
    fun isAttributesChanged(): Boolean {
        asset.attributes?.let {
            if (it.isNotEmpty()) it.forEach { att ->
                if (att.value.changeId != null) return true
            }
        }
        return false
    }

    /**
     * Searches each group's elements and returns true at the first element with a non-null
     * changeType; groups with null elements are skipped.
     */
    fun isElementsChanged(): Boolean {
        asset.elementGroups?.let {
            if (it.isNotEmpty()) it.forEach { group ->
                group.elements?.let { elements ->
                    if (elements.isNotEmpty()) elements.forEach { element ->
                        if (element.changeType != null) return true
                    }
                }
            }
        }
        return false
    }

    fun subElementExists(elementAssetLocalId: Long, elementLocalId: Long, elementId: String): Boolean {
        asset.elementGroups?.let{
            for (group in it) {
                group.elements?.let { elements ->
                    elements.forEach { element ->
                        if (element.isEqual(elementLocalId, elementId) || element.assetLocalIdOfThis == elementAssetLocalId && elementAssetLocalId > 0 )
                            return true
                    }
                }
            }
        }
        return false
    }
}
