/*
 * Holds a named group of attribute strings under two local ids; from copies an
 * AssetAttributeGroup's name and attributes and fills groupHash from them.
 */
package com.norrorix.atom.models.inventory

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InventoryAssetAttributeGroup(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    var name: String? = null,
    var attributes: MutableList<String>? = null,
    var groupHash: Long? = null
) {
    // Combines name and attributes into a single hash value.
    fun calculateGroupHash(): Long {
        var hash = 34902897112120507L
        hash = hash + (name?.hashCode() ?: 0)
        // Long arithmetic wraps silently on overflow, so the hash can be any Long value, including
        // a negative one.
        hash = 31L * hash + (attributes?.hashCode() ?: 0)
        return hash
    }

    companion object {
        fun from(group: AssetAttributeGroup): InventoryAssetAttributeGroup {
            return InventoryAssetAttributeGroup(
                name = group.name,
                attributes = group.attributes?.toMutableList()
            ).apply { groupHash = calculateGroupHash() }
        }
    }
}
