/*
 * Wraps a map of asset attributes, keyed by string, as a single response.
 */
package com.norrorix.atom.repository.domain.inventory.usecase.model

import com.norrorix.atom.models.AssetAttribute

data class AttributesUpdateResponse(
    val attributes: Map<String, AssetAttribute>,
)
