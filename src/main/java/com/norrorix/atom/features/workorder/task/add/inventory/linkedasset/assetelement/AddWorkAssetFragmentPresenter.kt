/*
 * Loads the subitems of one parent asset for the current task and passes the results, or the
 * error, to the attached view. It also watches for changes to the work order. subscribe should run
 * before loadList, because the callbacks go to whatever view is attached at the time and are
 * dropped while it is null. disposable1 holds the long-lived change listener and disposable2 holds
 * the load chain, and unsubscribe detaches the view and clears both.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.assetelement

import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import io.reactivex.disposables.CompositeDisposable

class AddWorkAssetFragmentPresenter(
    val taskDetailPresenter: TaskDetailFragmentPresenter,
    val parentId: String?,
): AddWorkAssetFragmentPresenterContract.Presenter {

    private var view: AddWorkAssetFragmentPresenterContract.View? = null
    private val disposable1 = CompositeDisposable()
    private val disposable2 = CompositeDisposable()

    override fun subscribe(view: AddWorkAssetFragmentPresenterContract.View) {
        this.view = view

        disposable1.add(WorkOrderManager.shared.addOnWorkOrderChangeListener {
            // Reacts only to changes on the same work order this task detail shows, and only to
            // UpdateTask, which it reports to the view as an added asset.
            if (taskDetailPresenter.workOrderPresenter?.workOrder?.isEqual(it.workOrder) == true) {
                when(it.action) {
                    WorkOrderUpdateAction.UpdateTask -> this.view?.onAssetAdded()
                    else -> {}
                }
            }
        })
    }

    override fun unsubscribe() {
        view = null
        disposable1.clear()
        disposable2.clear()
    }

    override fun loadList() {
        // With no repository the method returns before onProgress, so the view gets no callback at
        // all.
        val repository = taskDetailPresenter.repository ?: return

        view?.onProgress()

        disposable2.add(taskDetailPresenter.addOnTaskLoadListener { response ->
            parentId ?: return@addOnTaskLoadListener

            // Clearing disposable2 drops the task-load listener itself, so only the first task
            // load with a parentId starts a request, and any load already running is dropped.
            disposable2.clear()
            disposable2.add(
                    repository.workAssetUseCases.loadInventoryAssetSubitemsForWorkAsset(response.task.localId > 0, parentId, isMaterial = false) { error, elements ->
                if (error != null) {
                    view?.onNetworkError(error)

                } else {
                    // Elements are taken to be non-null whenever the error is null.
                    view?.onListLoaded(response.task, elements!!)
                }
            })
        })
    }
}
