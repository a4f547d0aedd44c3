/*
 * Declares the contract for sub-tabs of the work order detail screen. The presenter takes work
 * order actions, and the view receives reloads, download status, duplication results, progress and
 * errors.
 */
package com.norrorix.atom.features.workorder.detail.base

import com.norrorix.atom.features.workorder.DownloadStatus
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.enums.WorkOrderStatus
import java.util.Date

class BaseWorkOrderSubTabFragmentPresenterContract {

    interface View {
        fun onWorkOrderLoaded(workOrder: WorkOrder)
        /**
         * The presenter passes the source work order's name as oldName.
         */
        fun onWorkDuplicated(id: String, oldName: String)
        fun onWorkOrderDownloadStatusChanged(status: DownloadStatus)
        /**
         * The presenter signals this when it starts a duplication.
         */
        fun onProgress()
        fun onNetworkError(error: ResponseException)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun renameWorkOrder(name: String)
        fun deleteWorkOrder()
        fun downloadWorkOrder()
        fun duplicate()
        fun updateWorkStatus(status: WorkOrderStatus, completedDate: Date?)
    }
}
