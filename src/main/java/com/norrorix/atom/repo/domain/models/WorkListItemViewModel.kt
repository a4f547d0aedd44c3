/*
 * Pairs a work order search item with mutable download and pending-upload flags, so a work list
 * can show each item's sync state.
 */
package com.norrorix.atom.repo.domain.models

import com.norrorix.atom.features.workorder.DownloadStatus
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

data class WorkListItemViewModel(
    val work: WorkOrderMapSearchItem,
    var downloadStatus: DownloadStatus,
    var hasPendingUpload: Boolean
) {
    /**
     * Replaces work with its own deepCopy; the data-class copy alone would share that object,
     * while both flags carry over unchanged.
     */
    fun deepCopy(): WorkListItemViewModel = this.copy(
        work = work.deepCopy()
    )
}
