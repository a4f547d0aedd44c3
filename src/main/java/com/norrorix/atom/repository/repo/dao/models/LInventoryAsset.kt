/*
 * Joins an inventory asset with its element groups, attribute groups and attribute rows.
 * toInventoryAsset writes them onto the wrapped asset and returns that same instance rather than a
 * copy.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup

data class LInventoryAsset(
    val asset: InventoryAsset,
    val groups: List<LInventoryAssetElementGroup>,
    val attributeGroups: List<InventoryAssetAttributeGroup>,
    val attributes: List<InventoryAssetAttributeEntity>

) {
    fun toInventoryAsset(): InventoryAsset {
        // Each group converts itself first, so its elements are attached before the list is stored
        // on the asset.
        asset.elementGroups = groups.map { it.toElementGroup() }.toMutableList()
        asset.attributeGroups = attributeGroups
        // Keyed by attributeId; a repeated id keeps the last row's attribute.
        asset.attributes = attributes.associate { it.attributeId to it.attribute }.toMutableMap()
        return asset
    }
}
