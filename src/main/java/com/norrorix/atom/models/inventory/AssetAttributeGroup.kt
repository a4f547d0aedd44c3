/*
 * A required id with an optional name and attribute list, each null when unset.
 */
package com.norrorix.atom.models.inventory

data class AssetAttributeGroup(
    var id : String,
    var name : String? = null,
    var attributes : List<String>? = null
)
