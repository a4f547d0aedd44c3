/*
 * Completes a work asset element from its loaded sub-element groups and attribute rows, mutating
 * and returning the element itself.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.inventory.WorkAssetElement

data class LWorkAssetElement(
    val workAssetElement: WorkAssetElement,
    val subElementsGroups: List<LWorkAssetElementGroupMinimal>,
    val attributes: List<WorkAssetAttributeEntity>
) {
    fun toElement(): WorkAssetElement {
        // True only if some sub-group holds at least one element; no groups, or only empty ones,
        // give false. The sub-elements themselves are not attached.
        workAssetElement.hasChildren = subElementsGroups.any { it.elements.isNotEmpty() }
        workAssetElement.attributes = attributes.associate { it.attributeId to it.attribute }
        return workAssetElement
    }
}
