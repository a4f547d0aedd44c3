/*
 * One element to add under a schema, with no name and a quantity of 1 by default.
 */
package com.norrorix.atom.repository.domain.inventory.usecase.model

data class AddAssetElement(
        val schemaId: String,
        val name: String? = null,
        val quantity: Int = 1
)
