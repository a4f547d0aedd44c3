/*
 * Feeds a view the task and the inventory asset linked to its work order, both taken from a
 * task-detail presenter. subscribe stores the view, registers a work-order change listener and
 * then calls load, which registers a task-load listener. Both subscriptions go into one
 * CompositeDisposable, and unsubscribe clears it. A change event reaches the view only when it
 * concerns the same work order the task-detail presenter holds and its action is UpdateTask.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset

import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction

import io.reactivex.disposables.CompositeDisposable

class TaskAddInventoryFragmentPresenter(val taskDetailPresenter: TaskDetailFragmentPresenter) : TaskAddInventoryFragmentPresenterContract.Presenter {
    /**
     * clear() in unsubscribe disposes the listeners but leaves this container usable, so a later
     * subscribe can register again.
     */
    private val disposable1 = CompositeDisposable()
    private var view: TaskAddInventoryFragmentPresenterContract.View? = null
    private var task: WorkTask? = null
    private var linkedWorkAsset: WorkAssetHeader? = null

    override fun subscribe(view: TaskAddInventoryFragmentPresenterContract.View) {
        this.view = view
        disposable1.addAll(
            WorkOrderManager.shared.addOnWorkOrderChangeListener {
                // Comparing with `== true` treats a missing presenter, a missing work order or a
                // null result as no match, so the event is ignored.
                if (taskDetailPresenter.workOrderPresenter?.workOrder?.isEqual(it.workOrder) == true) {
                    when (it.action) {
                        WorkOrderUpdateAction.UpdateTask -> {
                            this.view?.onAssetModified()
                        }
                        else -> Unit
                    }
                }
            }
        )
        load()
    }

    override fun unsubscribe() {
        // The view is dropped first, so nothing is delivered to it once unsubscribe has started.
        view = null
        disposable1.clear()
    }

    private fun load() {
        disposable1.add(
            taskDetailPresenter.addOnTaskLoadListener {
                val workOrder = it.workOrder
                task = it.task
                // The `!!` throws if the work order has no inventoryAssetId. A missing name
                // becomes an empty string, and schemaId is passed on unchanged.
                linkedWorkAsset = WorkAssetHeader(
                    id = workOrder.inventoryAssetId!!,
                    name = workOrder.inventoryAssetName.orEmpty(),
                    schemaId = workOrder.inventoryAssetSchemaId
                )
                // task and linkedWorkAsset are stored even when no view is attached. The `!!`
                // cannot fail here because both were just assigned.
                view?.let {
                    it.onLoaded(
                        task = task!!,
                        linkedWorkAsset = linkedWorkAsset!!
                    )
                }
            }
        )
    }
}
