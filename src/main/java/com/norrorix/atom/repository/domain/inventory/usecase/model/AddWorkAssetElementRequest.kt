/*
 * Wraps a read-only list of AddAssetElement entries, which is empty unless one is given.
 */
package com.norrorix.atom.repository.domain.inventory.usecase.model

data class AddWorkAssetElementRequest(
        val elements: List<AddAssetElement> = emptyList()
)
