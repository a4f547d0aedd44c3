/*
 * Builds a work asset element group by converting each loaded element and storing the results on
 * the group, which is returned.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.inventory.WorkAssetElementGroup

data class LWorkAssetElementGroup(
    val group: WorkAssetElementGroup,
    val elements: List<LWorkAssetElement>
) {
    fun toElementGroup(): WorkAssetElementGroup {
        // Element order follows the loaded list.
        group.elements = elements.map { it.toElement() }.toMutableList()
        return group
    }
}
