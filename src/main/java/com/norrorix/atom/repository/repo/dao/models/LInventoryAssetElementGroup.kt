/*
 * Attaches a group's loaded elements to the group object and returns that same instance;
 * LInventoryAsset calls this for each of its groups.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup

data class LInventoryAssetElementGroup(
    val group: InventoryAssetElementGroup,
    val elements: List<InventoryAssetElement>

) {
    fun toElementGroup(): InventoryAssetElementGroup {
        // toMutableList makes a new list, so later edits through the group do not change this
        // wrapper's elements list.
        group.elements = elements.toMutableList()
        return group
    }
}
