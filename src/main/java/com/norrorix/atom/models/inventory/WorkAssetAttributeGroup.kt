/*
 * Holds a named list of attributes along with local ids for the group and its parent.
 */
package com.norrorix.atom.models.inventory

data class WorkAssetAttributeGroup(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    var name: String? = null,
    var attributes: List<String>? = null
) {
    companion object {
        /**
         * Takes only name and attributes from the group, so both local ids keep their default of
         * 0.
         */
        fun from(group: AssetAttributeGroup): WorkAssetAttributeGroup {
            return WorkAssetAttributeGroup(
                name = group.name,
                attributes = group.attributes
            )
        }
    }
}
