/*
 * Drives the screen that adds or edits a work order summary for the work order held by
 * detailPresenter. add and update send requests through WorkOrderManager.shared, and only failures
 * come back through their error callbacks. Success arrives through the change listener registered
 * in subscribe, which keeps only notifications for the same work order and the two summary
 * actions. subscribe must run before add or update, or results never reach the view; isLoading
 * spans from the request to whichever of those paths answers.
 */
package com.norrorix.atom.features.workorder.detail.info.addsummary

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.Summary
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.addSummary
import com.norrorix.atom.repository.domain.workorder.usecase.updateSummary

import io.reactivex.disposables.CompositeDisposable

class AddWorkOrderSummaryPresenter(
    val detailPresenter: WorkOrderDetailPresenter,
) : AddWorkOrderSummaryContract.Presenter {

    private var view: AddWorkOrderSummaryContract.View? = null

    private val disposable = CompositeDisposable()

    /**
     * Guards against duplicate submissions: while true, add and update return at once.
     */
    private var isLoading = false

    /**
     * Only the start of loading is pushed to the view; its end shows through the added, updated or
     * error callback that follows.
     */
    private fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading

        // Notify the view about the changes.
        if (isLoading) view?.onLoading()
    }

    override fun subscribe(view: AddWorkOrderSummaryContract.View) {
        this.view = view

        disposable.addAll(
            WorkOrderManager.shared.addOnWorkOrderChangeListener { notification ->
                // Check if the notification is for the same object of what we're referencing.
                if (detailPresenter.workOrder?.isEqual(notification.workOrder) != true) return@addOnWorkOrderChangeListener

                when (notification.action) {
                    WorkOrderUpdateAction.AddSummary -> {
                        setLoading(false)
                        this.view?.onWorkOrderSummaryAdded(notification.item as Summary)
                    }
                    WorkOrderUpdateAction.UpdateSummary -> {
                        setLoading(false)
                        this.view?.onWorkOrderSummaryUpdated(notification.item as Summary)
                    }
                    else -> Unit
                }
            }
        )
    }

    override fun unsubscribe() {
        view = null
        // clear disposes the listener but keeps the container usable, so a later subscribe can
        // register again.
        disposable.clear()
    }

    override fun add(title: String, desc: String) {
        if (isLoading) return
        setLoading(true)

        detailPresenter.workOrder?.let {
            WorkOrderManager.shared.addSummary(
                it,
                Summary(0, it.localId, title, desc),
            ) { error ->
                setLoading(false)
                view?.onNetworkError(error)
            }
        }
    }

    override fun update(position: Int, title: String, desc: String) {
        if (isLoading) return
        setLoading(true)

        detailPresenter.workOrder?.let {
            val summary = it.summary?.get(position) ?: return
            WorkOrderManager.shared.updateSummary(
                it,
                summary,
                title,
                desc,
            ) { error ->
                setLoading(false)
                view?.onNetworkError(error)
            }
        }
    }
}
