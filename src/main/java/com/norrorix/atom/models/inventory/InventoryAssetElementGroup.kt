/*
 * Groups InventoryAssetElement items under a name and passes approval on to every element in the
 * group.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.inventory.base.BaseElementGroup
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class InventoryAssetElementGroup(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    override var name: String = "",
    @SerializedName(value = "isGroup", alternate = ["group"])
    override var isGroup: Boolean = false,
    override var elements: MutableList<InventoryAssetElement>? = null
) : BaseElementGroup<InventoryAssetElement> {

    fun onApproved(includeChangesBefore: Date) {
        // Each element gets the same date; a null list does nothing.
        elements?.forEach {
            it.onApproved(includeChangesBefore)
        }
    }

    companion object {
        fun from(group: ElementGroup) = InventoryAssetElementGroup(
            name = group.name,
            isGroup = group.isGroup,
            elements = group.elements?.map { InventoryAssetElement.from(it) }?.toMutableList()
        )
    }
}
