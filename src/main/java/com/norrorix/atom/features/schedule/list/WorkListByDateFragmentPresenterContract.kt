/*
 * Defines both sides of the day list screen: a presenter subscribed with a view pushes the initial
 * items and then incremental work order, download, upload and task changes to it.
 */
package com.norrorix.atom.features.schedule.list

import com.norrorix.atom.features.workorder.WorkDownloadUpdate
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager

class WorkListByDateFragmentPresenterContract {
    interface View {
        fun onProgress()

        /**
         * Receives null when the month data holds no entry for the selected day.
         */
        fun onLoaded(viewModels: List<WorkListItemViewModel>?)
        fun onWorkOrderAdded(workOrder: WorkOrder)
        fun onWorkOrderUpdated(workOrder: WorkOrder)
        fun onWorkOrderRemoved(workOrder: WorkOrder)
        fun onWorkOrderStatusChanged(status: WorkDownloadUpdate)
        fun onBackgroundUploadStatusChanged()
        fun onWorkTaskUpdated(update: WorkOrderManager.TaskUpdateResult)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
    }
}
