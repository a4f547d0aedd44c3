/*
 * Carries a new asset budget together with who updated it.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AssetBudget

data class AssetBudgetPatchRequest (
    val budget: AssetBudget,
    val updatedBy: String
)
