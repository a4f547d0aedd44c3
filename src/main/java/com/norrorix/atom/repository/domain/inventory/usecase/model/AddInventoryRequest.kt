/*
 * Request that carries only the id of the asset to add to inventory.
 */
package com.norrorix.atom.repository.domain.inventory.usecase.model

data class AddInventoryRequest(
        val assetId: String
)
