/*
 * Bundles a root asset id, a change cutoff date and a recursion flag that defaults to true.
 */
package com.norrorix.atom.repository.domain.inventory.usecase.model

import java.util.Date

data class ApproveAllAssetChangesRequest(
    val rootAssetId: String,
    val includeChangesBefore: Date,
    val approveChangesRecursively: Boolean = true,
)
