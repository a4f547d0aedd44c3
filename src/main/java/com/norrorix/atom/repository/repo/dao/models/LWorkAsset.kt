/*
 * Joins a work asset with its element groups and attributes, writes them onto the wrapped asset
 * and returns that same mutated instance.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.inventory.WorkAssetAttributeGroup

data class LWorkAsset(
    val asset: WorkAsset,
    val groups: List<LWorkAssetElementGroup>,
    val attributeGroups: List<WorkAssetAttributeGroup>,
    val attributes: List<WorkAssetAttributeEntity>
) {
    fun toWorkAsset(): WorkAsset {
        // Each group converts its elements first, which sets every element's hasChildren and
        // attributes before the list is stored.
        asset.elements = groups.map { it.toElementGroup() }.toMutableList()
        asset.attributeGroups = attributeGroups
        // Unlike the inventory variant, this map is not converted to a mutable map; a repeated
        // attributeId keeps the last attribute.
        asset.attributes = attributes.associate { it.attributeId to it.attribute }
        return asset
    }
}
