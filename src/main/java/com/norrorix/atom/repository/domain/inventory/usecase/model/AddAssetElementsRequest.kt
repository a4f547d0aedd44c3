/*
 * Request to add elements to an asset; each instance gets its own new mutable list by default, so
 * callers can append elements before it is sent.
 */
package com.norrorix.atom.repository.domain.inventory.usecase.model

data class AddAssetElementsRequest(val assetId: String,
                                   val assetSchemaId: String,
                                   val createdBy: String,
                                   val elements: MutableList<AddAssetElement> = kotlin.collections.ArrayList()
)
