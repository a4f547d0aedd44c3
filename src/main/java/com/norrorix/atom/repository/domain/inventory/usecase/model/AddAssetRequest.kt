/*
 * Data for creating an asset: creator, external id, schema and material flag are required, while
 * name, category, location, budget and the attribute map may be null, as may each attribute value.
 */
package com.norrorix.atom.repository.domain.inventory.usecase.model

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation

data class AddAssetRequest(
        val createdBy: String,
        val name: String?,
        val externalId: String,
        val schemaId: String,
        val categoryId: String?,
        val location: AtomLocation?,
        val isMaterial: Boolean,
        val budget: AssetBudget?,
        val attributes: Map<String, AssetAttribute?>?
)
