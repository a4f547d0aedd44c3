/*
 * Defines the two sides of the asset work-order tab: the view callbacks that the presenter
 * invokes, and the calls a screen makes on the presenter, namely `subscribe`, `unsubscribe` and
 * paged `load`.
 */
package com.norrorix.atom.features.inventory.asset.detail.workorder

import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.features.workorder.WorkDownloadUpdate
import com.norrorix.atom.models.PagingResponse
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager

class AssetWorkFragmentPresenterContract {
    interface View {
        fun onInventoryDetailLoaded(response: AssetDetailResponse)
        fun onProgress(page: Int)
        fun onNetworkError(error: Throwable)

        fun onListLoaded(response: PagingResponse<List<WorkListItemViewModel>>)
        /**
         * `isRemoved` is true when the work order should leave this asset's list, for example
         * after deletion or after being linked to another asset.
         */
        fun onWorkOrderUpdated(work: WorkOrder, isRemoved: Boolean)

        /**
         * Receives only task changes about assigned users or user groups.
         */
        fun onWorkTaskUpdated(work: WorkOrderManager.TaskUpdateResult)
        fun onWorkAdded(work: WorkOrder)
        fun onDownloadStatusUpdated(update: WorkDownloadUpdate)
        fun onBackgroundUploadStatusChanged()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()

        fun load(page: Int)
    }
}
