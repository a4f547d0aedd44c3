/*
 * Carries an asset's attributes keyed by string, along with the asset's id and local id.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AssetAttribute
import com.google.gson.annotations.SerializedName

data class UpdateAttributesRequest(
    val assetId: String,
    @SerializedName("attributes")
    var attributes: Map<String, AssetAttribute>,
    val assetLocalId: Long = 0L
)
