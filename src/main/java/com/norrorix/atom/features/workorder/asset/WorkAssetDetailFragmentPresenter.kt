/*
 * Drives a screen showing one work asset inside a task of a work order. It loads the asset's
 * detail through the repository once the parent detail presenter reports the work order, then
 * keeps it current from change events published by WorkOrderManager.shared. subscribe must come
 * first: it stores the view and registers three listeners in the shared CompositeDisposable, which
 * unsubscribe clears. The loaded work order, task and asset are read by rename, approveChanges and
 * the change handlers, and each fresh set is pushed to other listeners through a BehaviorSubject.
 */
package com.norrorix.atom.features.workorder.asset

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetAttributeUpdate
import com.norrorix.atom.models.WorkAssetElementUpdate
import com.norrorix.atom.models.WorkAssetTree
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.approveWorkAssetChanges
import com.norrorix.atom.repository.domain.workorder.usecase.renameWorkAsset
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * The task is matched by taskId or taskLocalId, and the asset by assetId or assetLocalId, through
 * isEqual. When repository is null, no detail load is ever started.
 */
class WorkAssetDetailFragmentPresenter(
    private val repository: Repository?,
    private val taskId: String?,
    private val taskLocalId: Long?,
    val assetId: String,
    val assetLocalId: Long
): WorkAssetDetailFragmentPresenterContract.Presenter {

    /**
     * Set in subscribe and nulled in unsubscribe, so callbacks arriving after unsubscribe reach no
     * view.
     */
    private var view: WorkAssetDetailFragmentPresenterContract.View? = null
    /**
     * Holds the listener registrations and detail requests; clear in unsubscribe disposes them but
     * leaves the container usable for a later subscribe.
     */
    private var disposable = CompositeDisposable()
    /**
     * Set when an attribute, element or approve change for this asset is handled; unsubscribe
     * reads it to decide whether to push pending status changes down the asset tree.
     */
    private var isChanged = false
    private var isAttributeUploading = false
    private var isElementUploading = false
    private var isPhotoUploading = false
    /**
     * The assigned value is ignored: the setter recomputes the status as the OR of the three flags
     * and calls onUploadingStatusChanged only when that result differs. For example, if attribute
     * and photo uploads are both running and the attribute upload finishes, the status stays true
     * and nothing is sent.
     */
    var isUploading = false
        set(value) {
            val newValue = isAttributeUploading || isElementUploading || isPhotoUploading
            if (field != newValue) {
                field = newValue
                view?.onUploadingStatusChanged(newValue)
            }
        }
    /**
     * Only a true value notifies the view through onProgress; false is just recorded.
     * approveChanges reads it to refuse a second approval while one is pending.
     */
    var isLoading = false
        set(value) {
            field = value
            if (value) {
                view?.onProgress()
            }
        }

    //Loaded data
    var workOrder: WorkOrder? = null
    var task: WorkTask? = null
    var asset: WorkAsset? = null

    /**
     * Keeps the latest work order, task and asset and replays them to each new subscriber, so
     * listeners added after a load still receive the current data.
     */
    private val publisher: BehaviorSubject<Triple<WorkOrder, WorkTask, WorkAsset>> = BehaviorSubject.create()

    override fun subscribe(detailPresenter: WorkOrderDetailPresenter, view: WorkAssetDetailFragmentPresenterContract.View) {
        this.view = view
        // The work order listener loads only when a task matching taskId or taskLocalId exists;
        // otherwise the event is dropped.
        disposable.addAll(
            detailPresenter.addOnWorkOrderLoadListener { workOrder ->
                workOrder.tasks?.firstOrNull { task -> task.isEqual(taskId, taskLocalId) }?.also { task ->
                    loadWorkAssetDetail(workOrder, task)
                }
            },
            WorkOrderManager.shared.addOnTaskChangeListener {
                // Only rename events whose item is this asset reach the view; all other task
                // events are ignored here.
                if (it.action == TaskUpdateAction.RenameWorkAsset) {
                    val asset = it.item as? WorkAsset
                    if (asset?.isEqual(assetId, assetLocalId) == true) {
                        //Notify rename
                        this.view?.onRenamed(asset)
                    }
                }
            },
            WorkOrderManager.shared.addOnWorkOrderChangeListener { changeResult ->
                if (workOrder?.isEqual(changeResult.workOrder) == true) {
                    // Events are handled only for the work order already loaded; before the first
                    // successful load workOrder is null and every event is skipped.
                    when(changeResult.action) {
                        WorkOrderUpdateAction.WorkAssetAttributeChanged -> {
                            // Updates the attribute object inside the loaded asset in place, found
                            // by attribute id. Attributes the asset does not hold are ignored and
                            // do not mark the screen changed.
                            if (changeResult.item is WorkAssetAttributeUpdate) {
                                //Check if attribute is equal then notify
                                asset?.attributes?.get(changeResult.item.attribute.id)?.also { attributeValue ->
                                    attributeValue.copyValueFrom(changeResult.item.attribute)
                                    //Notify
                                    this.view?.onAttributeStatusChanged(attributeValue)
                                    isChanged = true
                                }
                            }
                        }
                        WorkOrderUpdateAction.WorkAssetElementsChanged -> {
                            // A reload needs the stored work order and task, so element changes
                            // arriving before the first load are ignored.
                            if (workOrder != null && task != null) {
                                val item = changeResult.item as? WorkAssetElementUpdate
                                if (item?.workAsset?.isEqual(assetId, assetLocalId) == true) {
                                    //Reload from server
                                    loadWorkAssetDetail(workOrder!!, task!!)
                                    isChanged = true
                                }
                            }
                        }
                        // Uses the same full reload as element changes, triggered when approval of
                        // this asset's changes is reported.
                        WorkOrderUpdateAction.ApproveWorkAssetChanges -> {
                            if (workOrder != null && task != null) {
                                val item = changeResult.item as? WorkAsset
                                if (item?.isEqual(assetId, assetLocalId) == true) {
                                    //Reload from server
                                    loadWorkAssetDetail(workOrder!!, task!!)
                                    isChanged = true
                                }
                            }
                        }
                        WorkOrderUpdateAction.WorkAssetPendingStatusChanged -> {
                            val changedAsset = changeResult.item as? WorkAssetTree
                            if (workOrder != null && task != null && changedAsset != null && asset != null) {
                                // The changed node may be this asset or one of its child elements.
                                // Both checks run, and each match republishes the triple and
                                // refreshes the view with the same asset object.
                                if (changedAsset.id == assetId) {
                                    asset!!.apply {
                                        changeType = changedAsset.changeType
                                        includeChangesBefore =
                                            changedAsset.includeChangesBefore
                                    }
                                    publisher.onNext(Triple(workOrder!!, task!!, asset!!))
                                    this.view?.onDataLoaded(asset!!)
                                }
                                val assetElement = asset!!.getChildElementIfExist(changedAsset.id)
                                if (assetElement != null) {
                                    assetElement.apply {
                                        changeType = changedAsset.changeType
                                        includeChangesBefore =
                                            changedAsset.includeChangesBefore
                                    }
                                    publisher.onNext(Triple(workOrder!!, task!!, asset!!))
                                    this.view?.onDataLoaded(asset!!)
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        )
    }

    /**
     * Pending changes are pushed before the listeners are cleared. The tree request is not added
     * to the container, so clear does not cancel it, and its result is handled later on the main
     * thread.
     */
    override fun unsubscribe() {
        asset?.apply {
            if (isChanged) {
                notifyAssetChanges(this)
            }
        }
        disposable.clear()
        view = null
    }

    /**
     * Entry points for the child views' upload state; each stores its own flag and then triggers
     * the isUploading setter to recombine all three.
     */
    fun onAttributeUploadStatusChanged(isUploading: Boolean) {
        setAttributeUploading(isUploading)
    }

    fun onElementUploadStatusChanged(isUploading: Boolean) {
        setElementUploading(isUploading)
    }

    fun onPhotoUploadStatusChanged(isUploading: Boolean) {
        setPhotoUploading(isUploading)
    }

    private fun setAttributeUploading(isUploading: Boolean) {
        isAttributeUploading = isUploading
        // This assignment only triggers the setter; the stored status comes from the three flags.
        this.isUploading = isAttributeUploading
    }

    private fun setElementUploading(isUploading: Boolean) {
        isElementUploading = isUploading
        this.isUploading = isElementUploading
    }

    private fun setPhotoUploading(isUploading: Boolean) {
        isPhotoUploading = isUploading
        this.isUploading = isPhotoUploading
    }

    /**
     * Shows progress, then requests the detail. On success it replaces workOrder, task and asset
     * together before publishing, so later calls see a matching set; on error the previous data
     * stays and the view gets a DetailLoad error.
     */
    private fun loadWorkAssetDetail(workOrder: WorkOrder, task: WorkTask) {
        repository?.also {
            view?.onProgress()
            disposable.add(
                it.workAssetUseCases.getWorkAssetDetail(
                    workOrder.localId,
                    workOrder.id,
                    workOrder.inventoryAssetId,
                    assetId,
                    assetLocalId
                ) { error, asset ->
                    if (error != null) {
                        view?.onNetworkError(
                            WorkAssetDetailFragmentPresenterContract.Route.DetailLoad,
                            error
                        )
                    } else {
                        this.workOrder = workOrder
                        this.task = task
                        this.asset = asset
                        publisher.onNext(Triple(workOrder, task, asset!!))
                        view?.onDataLoaded(asset)
                    }
                }
            )
        }
    }

    /**
     * Delivers each triple on the Android main thread. The caller owns the returned Disposable,
     * because it is not added to this presenter's container.
     */
    fun subscribeAssetLoadListener(listener: ((Triple<WorkOrder, WorkTask, WorkAsset>) -> Unit)): Disposable {
        return publisher.observeOn(AndroidSchedulers.mainThread()).subscribe { listener(it) }
    }

    override fun removeAsset(asset: WorkAsset) {

    }

    /**
     * Returns silently until a load has succeeded. Errors are only logged, and the view learns the
     * new name only through a RenameWorkAsset task event handled in subscribe.
     */
    override fun rename(name: String) {
        val workOrder = this.workOrder ?: return
        val task = this.task ?: return
        val asset = this.asset ?: return
        WorkOrderManager.shared.renameWorkAsset(workOrder, task, asset, name) {
            Timber.e(it)
        }
    }

    override fun approveChanges() {
        val workOrder = this.workOrder ?: return
        val task = this.task ?: return
        val asset = this.asset ?: return
        // isLoading becomes true only when the manager returns a disposable, and the callback
        // resets it, so at most one approval runs at a time.
        if (isLoading) return
        WorkOrderManager.shared.approveWorkAssetChanges(workOrder, asset) { error, newAsset ->
            isLoading = false
            if (newAsset != null) {
                view?.onDataLoaded(newAsset)
            } else {
                Timber.e(error)
                // On failure the view gets an ApproveAll error; on success it is refreshed with
                // the returned asset, while the stored asset field stays as it was.
                view?.onNetworkError(WorkAssetDetailFragmentPresenterContract.Route.ApproveAll, error!!)
            }
        }?.also {
            isLoading = true
            disposable.add(it)
        }
    }

    /**
     * Fetches the tree from the asset's top-level ancestor and walks down the branch leading to
     * this asset. Each node on the way is published as a WorkAssetPendingStatusChanged event, so
     * other screens holding those nodes can update.
     */
    private fun notifyAssetChanges(asset: WorkAsset) {
        val workOrder = this.workOrder
        // Runs only when a work order is loaded and its localId is 0, since the request uses the
        // work order's id.
        if (workOrder == null || workOrder.localId != 0L) return
        // The first ancestor is taken as the tree root; an asset without ancestors is its own
        // root.
        val topLevelId = asset.ancestors?.getOrNull(0)?.id ?: asset.id
        NetworkApiProvider.instance.api.getWorkAssetTree(workOrder.id!!, topLevelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A node matches if it is the asset itself or any of its ancestors.
                val matchCriteria: (WorkAssetTree) -> Boolean = { t ->
                    val ancestorIds  = asset.ancestors?.map { it.id }
                    ancestorIds?.contains(t.id) == true || t.id == asset.id
                }
                var currentNode: WorkAssetTree? = it
                while (currentNode != null) {
                    Timber.d("notify to: ${currentNode.name}")
                    WorkOrderManager.shared.workOrderPublisher.onNext(
                        WorkOrderManager.WorkOrderUpdateResult(
                            WorkOrderUpdateAction.WorkAssetPendingStatusChanged,
                            workOrder,
                            currentNode
                        )
                    )
                    // Descends into the first matching child, checking direct elements before
                    // elements inside element groups; the loop ends when no child matches.
                    // Example: with ancestors A then B and asset C, A, B and C are published, and
                    // the walk stops below C.
                    currentNode = currentNode.elements?.firstOrNull(matchCriteria)
                        ?: currentNode.elementGroups?.mapNotNull { it.elements }?.flatten()?.firstOrNull(matchCriteria)
                }
            }, {

            })
    }
}
