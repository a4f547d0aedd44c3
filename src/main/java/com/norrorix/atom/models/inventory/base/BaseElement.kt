/*
 * Shared contract for inventory elements that carry a pending change. onApproved clears the change
 * only if it was recorded at or before the approval cutoff, while onRejected always clears it.
 */
package com.norrorix.atom.models.inventory.base

import com.norrorix.atom.models.ChangeType
import java.util.Date

interface BaseElement {
    val id: String?
    val name: String?
    var changeType: ChangeType?
    var hasChildren: Boolean?
    var isNew: Boolean
    var assetType: String?
    var includeChangesBefore: Date?
    var localId: Long

    fun subtext(): String? = null
    fun onApproved(includeChangesBefore: Date) {
        this.includeChangesBefore?.let {
            // If the stored date equals the cutoff, the change counts as approved. If the stored
            // date is null, changeType is left unchanged.
            if (it.time <= includeChangesBefore.time) {
                this.includeChangesBefore = null
                changeType = null
            }
        }
    }

    fun onRejected() {
        this.includeChangesBefore = null
        changeType = null
    }
}
