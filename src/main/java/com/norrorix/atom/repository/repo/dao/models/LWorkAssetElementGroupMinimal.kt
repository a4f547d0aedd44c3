/*
 * Pairs one work asset element group with the list of elements that belong to it.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.models.inventory.WorkAssetElementGroup

data class LWorkAssetElementGroupMinimal(
    val group: WorkAssetElementGroup,
    val elements: List<WorkAssetElement>
)
