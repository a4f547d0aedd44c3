/*
 * Pairs one work asset with a list of inventory elements.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.inventory.WorkAssetElement

data class WorkAssetElementUpdate(
    val workAsset: WorkAsset,
    val elements: List<WorkAssetElement>
)
