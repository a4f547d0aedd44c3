/*
 * Ties an attribute and its optional hash to a parent asset by local and string ids; both local
 * ids are mutable and default to zero.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.AssetAttribute

data class InventoryAssetAttributeEntity(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    val parentAssetId: String,
    val attributeId: String,
    val attribute: AssetAttribute,
    val attributeHash: Long?
)
