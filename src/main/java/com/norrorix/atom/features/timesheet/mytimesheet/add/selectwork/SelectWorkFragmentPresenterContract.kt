/*
 * Pairs a presenter that takes a view and keyword searches with a view that receives progress,
 * errors, or a nullable work-order list.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.add.selectwork

import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery

class SelectWorkFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()

        fun search(keyword: String)
    }

    interface View {
        fun onProgress()
        fun onNetworkError(error: Throwable)
        fun onLoaded(list: List<WorkOrderSearchQuery.WorkOrder>?)
    }
}
