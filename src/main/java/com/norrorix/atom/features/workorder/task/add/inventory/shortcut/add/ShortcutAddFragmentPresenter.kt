/*
 * Saves the chosen folders and assets as inventory shortcuts on one task. The task is taken from
 * the work order currently held by WorkOrderDetailPresenter and matched by taskId or taskLocalId.
 * A view attached through subscribe receives the progress, success and error calls. After
 * unsubscribe, the safe calls drop those results.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.add

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addInventoryFolderShortcutsAndMaterialAssets

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class ShortcutAddFragmentPresenter(val taskId: String?, val taskLocalId: Long, private val workOrderDetailPresenter: WorkOrderDetailPresenter) :
        ShortcutAddFragmentPresenterContract.Presenter {

    private var view: ShortcutAddFragmentPresenterContract.View? = null
    /**
     * Holds the Disposable of each save request started by save.
     */
    private val disposable = CompositeDisposable()

    override fun subscribe(view: ShortcutAddFragmentPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        this.view = null
    }

    /**
     * Stays true from the start of a save until its callback runs, so repeated taps send only one
     * request.
     */
    var isLoading: Boolean = false

    override fun save(folders: List<InventoryTreeFolder>, assets: List<InventoryTreeAsset>) {
        // Returns silently when no work order is loaded or no task matches. In that case the view
        // gets no callback at all.
        val workOrder = workOrderDetailPresenter.workOrder ?: return
        val task = workOrder.tasks?.firstOrNull { it.isEqual(taskId, taskLocalId) } ?: return
        if (isLoading) return
        isLoading = true
        view?.onProgress()

        // The callback clears isLoading whether the save succeeds or fails, so a later save can
        // run. A failure with a null throwable reaches no view method.
        disposable.add(WorkOrderManager.shared.addInventoryFolderShortcutsAndMaterialAssets(workOrder, task, folders, assets) { succeed, throwable ->
            isLoading = false
            if (succeed) view?.onSaved()
            else {
                throwable?.let {
                    Timber.e(it)
                    view?.onNetworkError(it)
                }
            }
        })
    }
}
