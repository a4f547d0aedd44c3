/*
 * Carries an optional root asset id as a request body.
 */
package com.norrorix.atom.repository.domain.inventory.usecase.model

data class PendingChangesRequestBody(
    val rootAssetId: String?,
)
