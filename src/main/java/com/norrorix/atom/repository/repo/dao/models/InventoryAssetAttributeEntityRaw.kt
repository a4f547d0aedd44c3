/*
 * Carries an attribute's ids and optional hash, without the attribute value itself.
 */
package com.norrorix.atom.repository.repo.dao.models

data class InventoryAssetAttributeEntityRaw(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    val attributeId: String,
    val attributeHash: Long? = null,
)
