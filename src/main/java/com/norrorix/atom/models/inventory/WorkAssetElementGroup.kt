/*
 * Holds a named list of WorkAssetElement items with a flag for whether it is a group, and passes
 * approval on to each element.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.inventory.base.BaseElementGroup
import com.google.gson.annotations.SerializedName
import java.util.Date

data class WorkAssetElementGroup(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    override var name: String = "",
    @SerializedName(value = "isGroup", alternate = ["group"]) override var isGroup: Boolean = false,
    override var elements: MutableList<WorkAssetElement>? = null

) : BaseElementGroup<WorkAssetElement> {

    /**
     * Every element gets the same cutoff date; a null list does nothing.
     */
    fun onApproved(includeChangesBefore: Date) {
        elements?.forEach { it.onApproved(includeChangesBefore) }
    }

    companion object {
        /**
         * Each element is converted through WorkAssetElement.from; the local ids keep their
         * default 0.
         */
        fun from(group: ElementGroup): WorkAssetElementGroup =
            WorkAssetElementGroup(
                name = group.name,
                isGroup = group.isGroup,
                elements = group.elements?.map { WorkAssetElement.from(it) }?.toMutableList()
            )
    }
}
