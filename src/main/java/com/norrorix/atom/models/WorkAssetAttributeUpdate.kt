/*
 * Pairs one work asset with a single attribute for it.
 */
package com.norrorix.atom.models

data class WorkAssetAttributeUpdate (
    val workAsset: WorkAsset,
    val attribute: AssetAttribute
)
