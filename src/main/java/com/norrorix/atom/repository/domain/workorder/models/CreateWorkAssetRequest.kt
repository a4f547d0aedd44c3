/*
 * Requests a work asset built from the given inventory asset id.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class CreateWorkAssetRequest (
    val inventoryAssetId: String
)
