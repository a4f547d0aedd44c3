/*
 * Creates a task by one of two routes. In work-creation mode it builds a WorkTask in memory, with
 * the name also used as its description, and returns it at once. Otherwise it calls
 * WorkOrderManager.shared.createNewTask with the detail presenter's current work order and reports
 * progress, error or the saved task to the view. The work-order load listener's disposable and the
 * request's disposable share one CompositeDisposable, which unsubscribe clears.
 */
package com.norrorix.atom.features.workorder.task.add.task

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repo.domain.usecases.WorkTaskUseCases
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.createNewTask
import io.reactivex.disposables.CompositeDisposable

class AddTaskFragmentPresenter(
    private val workTaskUseCases: WorkTaskUseCases?,
    private val workOrderPresenter: WorkOrderDetailPresenter?,
    private val isWorkCreation: Boolean = false
) : AddTaskFragmentPresenterContract.Presenter {

    private var view: AddTaskFragmentPresenterContract.View? = null

    private val disposable = CompositeDisposable()
    /**
     * Set only by the load listener. The view reads it to decide whether input is valid.
     */
    var workOrder: WorkOrder? = null
    private var isLoading = false

    override fun subscribe(view: AddTaskFragmentPresenterContract.View) {
        this.view = view
        workOrderPresenter?.addOnWorkOrderLoadListener {
            workOrder = it
            this.view?.onWorkOrderLoaded(it)
        }?.apply { disposable.add(this) }
    }

    override fun unsubscribe() {
        // clear(), unlike dispose(), leaves the container able to accept new disposables, so
        // subscribe can be called again.
        this.disposable.clear()
        this.view = null
    }

    override fun createNewTask(name: String) {
        if (isWorkCreation) {
            this.view?.onSaved(WorkTask(name = name, description = name))
        } else {
            // The request returns silently, with no progress or error callback, when no work order
            // or use cases are available.
            val workOrderCopy = workOrderPresenter?.workOrder ?: return
            workTaskUseCases ?: return
            // Drops repeated taps while a request is in flight, so the same name is not sent
            // twice.
            if (isLoading) {
                return
            }
            isLoading = true
            view?.onProgress()
            disposable.add(
                WorkOrderManager.shared.createNewTask(
                    workTaskUseCases, workOrderCopy, name, null
                ) { error, workTask ->
                    if (error != null) {
                        view?.onNetworkError(error)
                    } else {
                        view?.onSaved(workTask!!)
                    }
                    // The flag is reset after both success and error, so the user can retry after
                    // a failure.
                    isLoading = false
                }
            )
        }
    }
}
