/*
 * Shows the locally downloaded work orders in a view and keeps that list current as downloads,
 * work orders, task assignments and uploads change. subscribe waits for the download manager's
 * ready callback, then registers the change listeners and calls load. load shows the cached list
 * if there is one, or else fetches it from the repository. Work-order and team changes patch the
 * cached items in place and pass the changed index to the view, while a download change drops the
 * cache and reloads. All subscriptions share one CompositeDisposable, so unsubscribe detaches the
 * view and disposes every one of them.
 */
package com.norrorix.atom.features.dashboard.downloaded.work

import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class DownloadedWorkOrderFragmentPresenter(
        val repository: Repository?,
        val workOrderDownloadManager: WorkOrderDownloadManager?
) : DownloadedWorkOrderFragmentPresenterContract.Presenter {
    private var view: DownloadedWorkOrderFragmentPresenterContract.View? = null
    /**
     * Blocks a second removeFromDownloaded while one is running; it is cleared on success, on
     * error, and in unsubscribe.
     */
    private var isLoading = false
    
    private val disposable = CompositeDisposable()
    
    /**
     * Cached result of the last fetch, where null means "not loaded". Listeners change its items
     * in place and report their index, so those indices match what the view was given.
     */
    private var list: MutableList<WorkOrderMapSearchItem>? = null
    
    override fun subscribe(view: DownloadedWorkOrderFragmentPresenterContract.View) {
        this.view = view
    
        workOrderDownloadManager ?: return
        
        disposable.add(workOrderDownloadManager.addOnReadyListener {
            // Clearing first disposes every earlier subscription, this ready listener's own
            // included, so a repeated ready callback does not stack duplicate listeners.
            disposable.clear()
            disposable.addAll(
                workOrderDownloadManager.addOnChangeListener { workDownloadUpdate ->
                    if (workDownloadUpdate.localId >= 0) {
                        // Dropping the cache makes load fetch again instead of re-sending stale
                        // items.
                        list = null
                        load()
                    }
                },
                WorkOrderManager.shared.addOnWorkOrderChangeListener {
                    itemChangeListener(it)
                },
                WorkOrderManager.shared.addOnTaskChangeListener {
                    teamChangeListener(it)
                },
                UploadManager.shared.addOnUploadsListener {
                    this.view?.onUploadTasksChanged()
                }
            )
            load()
        })
    }
    
    override fun unsubscribe() {
        view = null
        disposable.clear()
        isLoading = false
    }
    
    private fun load() {
        repository ?: return
        // Progress is signalled even on a cache hit, just before the cached data is delivered.
        view?.onProgress()
        val currentList = list
        if (currentList != null) {
            view?.onDataLoaded(currentList)
        } else {
            disposable.add(
                    repository.workUseCases.getDownloadedWorkOrders { error, result ->
                        if (error == null) {
                            // On success the result is assumed non-null; the list is copied to a
                            // mutable one so listeners can patch its items.
                            val mutable = result!!.toMutableList()
                            list = mutable
                            view?.onDataLoaded(mutable)
                        } else {
                            Timber.e(error)
                        }
                    }
            )
        }
    }
    
    /**
     * Does nothing until the list is loaded or when the work order is not in it. A delete only
     * notifies the view with both ids and leaves the item in the cached list.
     */
    private fun itemChangeListener(result: WorkOrderManager.WorkOrderUpdateResult) {
        val setOfWorkListItem = this.list ?: return
        val workOrder = result.workOrder
        val index = setOfWorkListItem.indexOfFirst {
            it.isEqual(workOrder)
        }
        if (index >= 0) {
            when (result.action) {
                WorkOrderUpdateAction.DeleteWorkOrder -> {
                    view?.onDeleted(result.workOrder.localId, result.workOrder.id)
                }
                else -> {
                    val workOrderItem = setOfWorkListItem[index]
                    workOrderItem.dueDate = workOrder.dueDate
                    workOrderItem.priority = workOrder.priority
                    workOrderItem.name = workOrder.name
                    workOrderItem.status = workOrder.status
                    workOrderItem.location = workOrder.location
                    // Becomes null, not 0, when the work order has no task list.
                    workOrderItem.taskCount = workOrder.tasks?.size
                    workOrderItem.inventoryAssetName = workOrder.inventoryAssetName
                    workOrderItem.updateAssignees(workOrder.allUsersAndGroups)
                    view?.onUpdated(index)
                }
            }
        }
    }
    
    private fun teamChangeListener(result: WorkOrderManager.TaskUpdateResult) {
        // Only these four assignment actions change the assignees shown; every other task action
        // is ignored.
        if (setOf(
                TaskUpdateAction.AddUsers,
                TaskUpdateAction.DeleteTeamMember,
                TaskUpdateAction.AddUserGroups,
                TaskUpdateAction.UserGroupRemove
            ).contains(result.action)
        ) {
            val setOfWorkListItem = this.list ?: return
            val index = setOfWorkListItem.indexOfFirst {
                it.isEqual(result.workOrderId, result.workOrderLocalId)
            }
            if (index < 0) return
            // A non-list item turns into null before it reaches updateAssignees.
            setOfWorkListItem[index].updateAssignees(result.item as? List<*>)
            view?.onUpdated(index)
        }
    }
    
    override fun removeFromDownloaded(localId: Long, id: String?, name: String) {
        if (!isLoading) {
            workOrderDownloadManager ?: return
            isLoading = true
            view?.onProgress()
            // Removal runs on the single scheduler and its result is handled on the main thread,
            // where the view is touched.
            disposable.add(
                workOrderDownloadManager.removeFromLocalStorageObservable(
                    localId,
                    id,
                    name
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.single())
                    .subscribe({
                        isLoading = false
                        // Pending uploads for the work order are cancelled only after its local
                        // data has been removed.
                        UploadManager.shared.cancelAllPendingUploadsOfWork(localId)
                        view?.onDeleted(localId, id)
                    }, { error ->
                        isLoading = false
                        Timber.e(error)
                    })
            )
        }
    }
}
