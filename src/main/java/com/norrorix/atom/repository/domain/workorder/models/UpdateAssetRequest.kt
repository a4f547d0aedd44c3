/*
 * Describes asset changes. The name, budget and main photo id each default to null when not given.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AssetBudget

data class UpdateAssetRequest(
    val name: String? = null,
    val budget: AssetBudget? = null,
    val mainPhotoFileId: String? = null
)
