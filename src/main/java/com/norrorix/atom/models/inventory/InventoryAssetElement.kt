/*
 * Models one inventory asset as a BaseElement, keyed by a local row id and a server id, with
 * schema attributes used for display text.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.inventory.base.BaseElement
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class InventoryAssetElement(
    override var localId: Long = 0,
    var parentLocalId: Long = 0,
    var assetLocalIdOfThis: Long = 0,
    override var id: String = "",
    override var name: String = "",
    override var assetType: String? = null,
    override var hasChildren: Boolean? = null,
    override var includeChangesBefore: Date? = null,
    override var changeType: ChangeType? = null,
    override var isNew: Boolean = false,

    var schemaId: String? = null,
    var attributes: List<AssetAttribute>? = null
) : BaseElement {

    /**
     * Matches on either key, but a localId of 0 or an empty id never counts, so two new elements
     * with localId 0 and id "" are not equal.
     */
    fun isEqual(localId: Long, id: String?) =
        (this.localId > 0 && this.localId == localId) || (this.id.isNotEmpty() && this.id == id)

    override fun subtext(): String? {
        // Returns null when attributes is null; a null isVisibleAsSubtext counts as hidden, and a
        // null display value shows as empty.
        return attributes?.filter {
            it.isVisibleAsSubtext == true
        }?.joinToString(", ") { "${it.name}: ${it.valueToDisplayString() ?: ""}" }
    }

    override fun onApproved(date: Date) {
        super.onApproved(date)
    }

    override fun onRejected() {
        super.onRejected()
    }

    companion object {
        /**
         * Copies only name, assetType and hasChildren; the ids stay 0 and empty, so isEqual cannot
         * match the result until they are set.
         */
        fun from(element: Element) = InventoryAssetElement(
            name = element.name,
            assetType = element.assetType,
            hasChildren = element.hasChildren
        )
    }
}
