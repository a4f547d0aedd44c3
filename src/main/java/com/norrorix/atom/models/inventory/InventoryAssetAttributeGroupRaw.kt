/*
 * Carries an attribute group's local ids and hash, without its name or attributes.
 */
package com.norrorix.atom.models.inventory

data class InventoryAssetAttributeGroupRaw(
    var localId: Long = 0,
  var parentLocalId: Long = 0,

  val groupHash: Long? = null,

  )
