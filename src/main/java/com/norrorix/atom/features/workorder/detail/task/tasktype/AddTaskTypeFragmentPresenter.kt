/*
 * Creates a task template from one task of the work order held by the detail presenter, and
 * reports progress, success or failure to the attached view. subscribe attaches the view and
 * forwards each loaded work order to it. save runs one request at a time through the use cases.
 * unsubscribe detaches the view and disposes pending requests.
 */
package com.norrorix.atom.features.workorder.detail.task.tasktype

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.repo.domain.usecases.WorkTaskUseCases

import io.reactivex.disposables.CompositeDisposable

class AddTaskTypeFragmentPresenter(
    private val taskUseCases: WorkTaskUseCases?, val detailPresenter: WorkOrderDetailPresenter,
    private val taskId: String) : AddTaskTypeFragmentPresenterContract.Presenter {

    private val disposable = CompositeDisposable()
    /**
     * Set while a create request is in flight so that repeated save calls are ignored until the
     * callback runs.
     */
    private var isLoading: Boolean = false
    private var view: AddTaskTypeFragmentPresenterContract.View? = null

    override fun subscribe(view: AddTaskTypeFragmentPresenterContract.View) {
        this.view = view
        view.onProgress()
        detailPresenter.addOnWorkOrderLoadListener { workOrder ->
            this.view?.onWorkOrderLoaded(workOrder)
        }
    }

    override fun unsubscribe() {
        this.view = null
        this.disposable.clear()
        // Reset here because a cleared request never reaches its callback, and the flag would
        // otherwise block save after resubscribing.
        isLoading = false
    }


    override fun save(name: String) {
        if (isLoading) {
            return
        }
        // save quietly does nothing if there are no use cases, no loaded work order, no task list,
        // or no task matching taskId.
        val taskUseCases = taskUseCases ?: return

        val workOrder = detailPresenter.workOrder ?: return
        val workTasks = workOrder.tasks ?: return
        workTasks.firstOrNull { task -> task.isEqual(taskId, 0L) } ?: return

        isLoading = true
        view?.onProgress()
        // The callback clears isLoading before it notifies the view; if the view was detached
        // meanwhile, the result is dropped.
        disposable.add(taskUseCases.createTaskTemplate(workOrder.id!!, taskId, name) { error ->
            isLoading = false
            if (error == null) {
                this@AddTaskTypeFragmentPresenter.view?.onSaved(name)
            } else {
                this@AddTaskTypeFragmentPresenter.view?.onNetworkError(name, error)
            }
        })
    }
}
