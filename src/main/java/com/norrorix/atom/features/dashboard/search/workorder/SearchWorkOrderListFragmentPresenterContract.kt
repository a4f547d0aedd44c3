/*
 * Defines the two sides of the work-order search list. A View subscribes to a Presenter, asks it
 * for result pages by number, and unsubscribes from it. The View's callbacks receive progress,
 * each page with its total count, network errors, and changes to work orders, uploads, downloads
 * and tasks.
 */
package com.norrorix.atom.features.dashboard.search.workorder

import com.norrorix.atom.features.workorder.WorkDownloadUpdate
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager

class SearchWorkOrderListFragmentPresenterContract {

    interface View {
        fun onProgress(page: Int)
        fun onSearchResult(totalCnt: Int, page: Int, items: List<WorkListItemViewModel>)
        fun onNetworkError(error: Throwable)
        fun onWorkOrderUpdated(work: WorkOrder)
        fun onWorkOrderRemoved(work: WorkOrder)
        fun onBackgroundUploadStatusChanged()
        fun onDownloadStatusChanged(update: WorkDownloadUpdate)
        fun onWorkTaskUpdated(update: WorkOrderManager.TaskUpdateResult)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun loadMore(page: Int)
        fun unsubscribe()
    }

}
