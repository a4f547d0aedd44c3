/*
 * Bridges a work order detail sub-tab to the shared detail presenter. Rename, delete and status
 * updates are forwarded to that presenter. The view is re-sent the work order when the presenter
 * loads it, when WorkOrderManager reports one of five update actions on it, or when the download
 * manager reports a change to it. All registrations made in subscribe live in one
 * CompositeDisposable that unsubscribe clears.
 */
package com.norrorix.atom.features.workorder.detail.base

import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.duplicateWork
import io.reactivex.disposables.CompositeDisposable
import java.util.Date

class BaseWorkOrderSubTabFragmentPresenter(private val workOrderDownloadManager: WorkOrderDownloadManager?,
                                           val detailPresenter: WorkOrderDetailPresenter):
        BaseWorkOrderSubTabFragmentPresenterContract.Presenter {

    /**
     * Nullable so that callbacks arriving after unsubscribe are dropped by the safe calls.
     */
    private var view: BaseWorkOrderSubTabFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    /**
     * Set while a duplication request is pending, so a second duplicate call does nothing until it
     * finishes.
     */
    var isLoading = false
    /**
     * Changes carrying any other action are ignored even when they target this work order.
     */
    private val updateActions = arrayOf(WorkOrderUpdateAction.UpdatePriority,
            WorkOrderUpdateAction.UpdateStatus, WorkOrderUpdateAction.RenameWorkOrder,
            WorkOrderUpdateAction.UpdateTask, WorkOrderUpdateAction.RejectAcceptTask)

    override fun subscribe(view: BaseWorkOrderSubTabFragmentPresenterContract.View) {
        this.view = view
        disposable.addAll(detailPresenter.addOnWorkOrderLoadListener{
            this.view?.onWorkOrderLoaded(it)
        }, WorkOrderManager.shared.addOnWorkOrderChangeListener {
            // When no work order is loaded, the comparison yields null and the change is ignored.
            if (detailPresenter.workOrder?.isEqual(it.workOrder) == true && updateActions.contains(it.action)) {
                this.view?.onWorkOrderLoaded(detailPresenter.workOrder ?: return@addOnWorkOrderChangeListener)
            }
        })
        // The registration is added only when a download manager exists and it returns a
        // disposable.
        workOrderDownloadManager?.addOnChangeListener {
            if (detailPresenter.workOrder?.isEqual(it.id, it.localId) == true) {
                // The status is looked up with the presenter's own ids, not with the ids carried
                // by the event.
                val status = workOrderDownloadManager.getDownloadStatus(detailPresenter.localId,
                        detailPresenter.workOrderId)
                this.view?.onWorkOrderDownloadStatusChanged(status)
                // A name in the event renames the loaded work order in place before it is re-sent
                // to the view.
                it.name?.let { name ->
                    detailPresenter.workOrder?.let { model ->
                        model.name = name
                        this.view?.onWorkOrderLoaded(model)
                    }
                }
            }
        }?.let { disposable.add(it) }
    }

    override fun unsubscribe() {
        view = null
        isLoading = false
        // Clear disposes every registration but leaves the composite usable for the next
        // subscribe.
        disposable.clear()
    }

    override fun renameWorkOrder(name: String) = detailPresenter.renameWorkOrder(name)

    override fun deleteWorkOrder() = detailPresenter.deleteWorkOrder()

    /**
     * Does nothing when no work order is loaded or no download manager was given.
     */
    override fun downloadWorkOrder() {
        detailPresenter.workOrder?.let {
            workOrderDownloadManager?.download(detailPresenter.workOrderId, it.name)
        }
    }

    override fun duplicate() {
        val workOrder = detailPresenter.workOrder ?: return
        if (!isLoading) {
            isLoading = true
            view?.onProgress()
            disposable.add(WorkOrderManager.shared.duplicateWork(workOrder) { error, id ->
                if (error != null) {
                    view?.onNetworkError(error)
                } else {
                    view?.onWorkDuplicated(id!!, workOrder.name)
                }
                // Reset on both error and success, so a failed duplication does not block later
                // attempts.
                isLoading = false
            })
        }
    }

    override fun updateWorkStatus(status: WorkOrderStatus, completedDate: Date?) {
        detailPresenter.updateWorkStatus(status, completedDate)
    }
}
