/*
 * Declares the two sides of the work order info screen. The presenter takes the user's edits
 * (status, planned start or due date, priority, location, linked inventory, summary deletion), and
 * the view receives the updated work order or values, or a failure. Both sides extend the photo
 * gallery contract, so media loading, renaming, deletion and main photo changes use the same pair.
 * A view is attached with subscribe and released with unsubscribe.
 */
package com.norrorix.atom.features.workorder.detail.info

import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.repo.domain.models.PlannedStartDateConflict
import java.util.Date
import java.util.LinkedHashMap

class InfoFragmentPresenterContract {
    interface Presenter : PhotoGalleryDataSourceContract.Presenter {
        fun subscribe(view: InfoFragmentPresenterContract.View)
        fun unsubscribe()
        fun updateWorkStatus(status: WorkOrderStatus, completedDate: Date?)
        /**
         * One entry point for two fields: isDueDate true sets the due date, false sets the planned
         * start date, and the date can't be null.
         */
        fun updatePlannedStartDateOrDueDate(date: Date, isDueDate: Boolean)
        /**
         * Unlike the combined method, this one accepts null, so a due date can also be cleared.
         */
        fun updateDueDate(date: Date?)
        fun updatePriority(priority: WorkOrderPriority)
        fun updateLocation(location: AtomLocation)
        fun linkInventory(asset: InventoryTreeAsset)
        fun removeLinkedInventory()
        fun deleteSummary(position: Int)
    }

    interface View : PhotoGalleryDataSourceContract.View {
        fun onWorkStatusUpdated(workOrder: WorkOrder)
        fun onPlannedStartDateUpdated(date: Date?)
        /**
         * Conflicts are keyed by String in a LinkedHashMap, which keeps insertion order for
         * display, and a null map is allowed.
         */
        fun onPlannedStartDateConflictInfoLoaded(info: LinkedHashMap<String, PlannedStartDateConflict>?)
        fun onDueDateUpdated(date: Date?)
        fun onPriorityUpdated(priority: WorkOrderPriority)
        fun onWorkLocationUpdated(workOrder: WorkOrder)
        fun onLinkedInventoryChanged(isRename: Boolean)
        fun onWorkStatusUpdateFailed()
        fun onNetworkError(error: ResponseException)
        fun onWorkOrderUpdated(workOrder: WorkOrder)
        fun onWorkOrderMediaLoaded(list: List<AtomMedia>)
        fun onProgress()
        fun onMediaRenamed(media: AtomMedia)
        fun onMediaDeleted(media: AtomMedia)
        /**
         * The main photo can be given by its local id, its server id or both, each nullable,
         * together with an optional refreshed media list.
         */
        fun onMainPhotoUpdated(mainPhotoLocalId: Long?, mainPhotoId: String?, list: List<AtomMedia>?)
    }
}
