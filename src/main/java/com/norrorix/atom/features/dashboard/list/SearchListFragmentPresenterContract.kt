/*
 * Defines both sides of the search list screen. The View receives loading, list, per-item update
 * and upload callbacks. The Presenter exposes a subscribe/unsubscribe lifecycle and loadMore for
 * paging.
 */
package com.norrorix.atom.features.dashboard.list

import com.norrorix.atom.features.dashboard.WorkOrderSearchItemUpdate
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

class SearchListFragmentPresenterContract {
    interface View {
        fun onLoadingStatusChanged(isLoading: Boolean)
        fun onMoreListLoading()
        fun onDataLoaded(result: List<WorkOrderMapSearchItem>)
        /**
         * totalCount can differ from list.size, and the adapter shows it as the count in the title
         * of the extra list.
         */
        fun onMoreListLoaded(totalCount: Int, list: List<WorkOrderMapSearchItem>)
        fun onMoreListError(error: Throwable)
        fun onWorkOrderUpdated(result: WorkOrderSearchItemUpdate)
        fun onBackgroundUploadStatusChanged()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun loadMore()
    }
}
