/*
 * Declares the contract between the work order detail screen and its presenter. The view receives
 * load results, progress, errors and deletion events. The presenter exposes loading, deletion,
 * renaming and listener registration.
 */
package com.norrorix.atom.features.workorder.detail

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.WorkOrder
import io.reactivex.disposables.Disposable

class WorkOrderDetailPresenterContract {

    interface View {
        fun onWorkOrderLoaded(workOrder: WorkOrder, isRefresh: Boolean)
        fun onProgressChanged(loading: Boolean)
        fun onNetworkError(error: Throwable?)
        fun onWorkOrderDeleted()
        fun onWorkOrderLoadingFailed(error: ResponseException)
        fun onDataLoading()
        fun onWorkAssetChanged(workOrder: WorkOrder)
        fun onRequiredFieldsChanged(workOrder: WorkOrder)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load(isRefresh: Boolean)
        /**
         * Each non-null Disposable returned here ends that listener's registration when disposed;
         * BaseWorkOrderSubTabFragmentPresenter collects them and clears them on unsubscribe.
         */
        fun addOnWorkOrderLoadListener(listener: (WorkOrder) -> Unit): Disposable?
        fun addOnWorkOrderMediaLoadListener(listener: (WorkOrderDetailResponse) -> Unit): Disposable?
        fun deleteWorkOrder()
        fun renameWorkOrder(newName: String)
    }
}
