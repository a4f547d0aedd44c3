/*
 * Sends a help or reject message for either one task or a whole work order, using data that the
 * hosting parent presenter has loaded. subscribe must come first. It registers listeners that
 * record the latest task or work order, and a work-order change listener that can signal
 * completion. send then picks task level when a task presenter was given, otherwise work-order
 * level. unsubscribe clears the view and every subscription held in disposable.
 */
package com.norrorix.atom.features.workorder.task.checkin

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.TaskResponse
import com.norrorix.atom.features.workorder.task.checkin.HelpDialogFragmentPresenterContract.View
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.usecases.WorkUseCases
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.checkInHelp
import com.norrorix.atom.repository.domain.workorder.usecase.reject
import com.norrorix.atom.repository.domain.workorder.usecase.rejectTask
import com.norrorix.atom.repository.domain.workorder.usecase.taskCheckInHelp
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class HelpDialogFragmentPresenter(
    private val workUseCases: WorkUseCases?,
    private val taskDetailPresenter: TaskDetailFragmentPresenter?,
    private val workOrderDetailPresenter: WorkOrderDetailPresenter?,
    val action: TaskAction
) :
    HelpDialogFragmentPresenterContract.Presenter {

    /**
     * Holds the change listener, the load listeners and any work-order check-in request so
     * unsubscribe can stop them all together.
     */
    val disposable = CompositeDisposable()
    var view: View? = null
    private var workOrder: WorkOrder? = null
    private var taskResponse: TaskResponse? = null
    /**
     * Set while a work-order request is in flight, so repeated sends are ignored until its
     * callback runs.
     */
    private var isLoading: Boolean = false

    override fun subscribe(
        view: View
    ) {
        this.view = view
        disposable.add(
            WorkOrderManager.shared.addOnWorkOrderChangeListener {
                // Only changes to the work order this dialog acts on count, matched against the
                // loaded task's work order or the loaded work order.
                if (taskResponse?.workOrder?.isEqual(it.workOrder) == true ||
                    workOrder?.isEqual(it.workOrder) == true
                ) {
                    if (it.action == WorkOrderUpdateAction.UpdateTask) {
                        // For task updates, item is read as an index into the work order's tasks,
                        // and completion is signalled only if that task is the one loaded here.
                        it.workOrder.tasks?.get(it.item as Int)?.let { task ->
                            if (task.isEqual(taskResponse?.task)) {
                                this.view?.onSent()
                            }
                        }
                    } else if (it.action == WorkOrderUpdateAction.RejectAcceptTask) {
                        this.view?.onSent()
                    }
                }
            }
        )
        // Both load listeners are optional because only one parent presenter is given; the
        // returned disposables are kept so unsubscribe detaches them.
        taskDetailPresenter?.addOnTaskLoadListener {
            taskResponse = it
        }?.apply {
            disposable.add(this)
        }
        workOrderDetailPresenter?.addOnWorkOrderLoadListener {
            workOrder = it
        }?.apply {
            disposable.add(this)
        }
    }

    override fun unsubscribe() {
        view = null
        // clear rather than dispose keeps the container usable, so a later subscribe can add new
        // listeners.
        disposable.clear()
    }

    override fun send(message: String) {
        // An empty reject message is dropped here too, not only in the fragment.
        if (action == TaskAction.Reject && message.isEmpty()) {
            return
        }
        view?.onProgress()
        if (taskDetailPresenter != null) {
            handleTaskLevel(message)
        } else {
            handleWorkOrderLevel(message)
        }
    }

    private fun handleTaskLevel(message: String) {
        // Does nothing until the parent presenter has delivered a task.
        taskResponse?.let { tr ->
            if (action == TaskAction.Reject) {
                // Only an error callback is passed for task rejection; success can be signalled
                // through the change listener set up in subscribe.
                WorkOrderManager.shared.rejectTask(tr.workOrder,
                    tr.task,
                    message,
                    {
                        Timber.e(it)
                        view?.onNetworkError(it)
                    }
                )
            } else {
                WorkOrderManager.shared.taskCheckInHelp(tr.workOrder,
                    tr.task,
                    message,
                    {
                        view?.onSent()
                    },
                    {
                        view?.onNetworkError(it)
                    }
                )
            }
        }
    }

    private fun handleWorkOrderLevel(message: String) {
        // Bails out when there are no use cases or a request is still running, which prevents
        // double submission.
        if (workUseCases == null || isLoading) return
        // Does nothing until the parent presenter has delivered a work order.
        workOrder?.let { wo ->
            view?.onProgress()
            isLoading = true
            if (action == TaskAction.Reject) {
                WorkOrderManager.shared.reject(wo,
                    message
                ) {
                    isLoading = false
                    // A null result means success; any non-null value is the error passed to the
                    // view.
                    if (it == null) {
                        view?.onSent()
                    } else {
                        view?.onNetworkError(it)
                    }
                }
            } else {
                WorkOrderManager.shared.checkInHelp(workUseCases,
                    wo,
                    message
                ) {
                    isLoading = false
                    if (it == null) {
                        view?.onSent()
                    } else {
                        view?.onNetworkError(it)
                    }
                }?.apply {
                    // Keeping the request lets unsubscribe cancel it if the dialog closes first.
                    disposable.add(this)
                }
            }
        }
    }
}
