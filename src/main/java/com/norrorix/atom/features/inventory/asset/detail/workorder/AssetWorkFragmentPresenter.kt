/*
 * Drives the work-order tab of an asset detail screen and forwards changes from several shared
 * sources to one view. `subscribe` stores the view and registers listeners on the detail
 * presenter, `WorkOrderManager.shared`, the optional download manager and the upload manager.
 * `load` fetches one page of this asset's work orders through the detail presenter's repository.
 * The first page is requested from the detail-loaded listener, so `subscribe` must run before
 * anything loads. `unsubscribe` drops every listener, cancels a pending page request and forgets
 * the view.
 */
package com.norrorix.atom.features.inventory.asset.detail.workorder

import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

class AssetWorkFragmentPresenter(private val workOrderDownloadManager: WorkOrderDownloadManager?,
                                 private val uploadManager: UploadManager,
                                 val detailPresenter: AssetDetailActivityPresenter):
    AssetWorkFragmentPresenterContract.Presenter {

    /**
     * `disposable` holds the listener registrations from `subscribe`, while `loadingDisposable`
     * holds only the in-flight page request, so a new load can cancel the old request without
     * touching the listeners.
     */
    private var disposable = CompositeDisposable()
    private var loadingDisposable = CompositeDisposable()

    override fun subscribe(view: AssetWorkFragmentPresenterContract.View) {
        this.view = view
        view.let {
            disposable.addAll(
                detailPresenter.addOnInventoryDetailLoadListener { response ->
                    this@AssetWorkFragmentPresenter.view?.onInventoryDetailLoaded(response)
                    // The first page is fetched only while `total` is 0, that is, before any page
                    // has succeeded or after a page reported a total count of zero; once a nonzero
                    // total is known, later detail reloads do not refetch.
                    if (total == 0) load(1)
                },
                WorkOrderManager.shared.addOnWorkOrderChangeListener { result ->
                    when (result.action) {
                        WorkOrderUpdateAction.CreateNew -> {
                            // A new work order is shown only when it is linked to the asset this
                            // screen displays.
                            if (result.workOrder.inventoryAssetId == detailPresenter.id) {
                                this@AssetWorkFragmentPresenter.view?.onWorkAdded(result.workOrder)
                            }
                        }
                        // A deleted work order is always reported as removed.
                        WorkOrderUpdateAction.DeleteWorkOrder -> {
                            this@AssetWorkFragmentPresenter.view?.onWorkOrderUpdated(
                                result.workOrder,
                                true
                            )
                        }
                        // The row is removed when the work order is now linked elsewhere: with a
                        // detail id of 7, a new asset id of 9 gives true and an unchanged 7 gives
                        // false.
                        WorkOrderUpdateAction.ChangeLinkedInventory -> {
                            this@AssetWorkFragmentPresenter.view?.onWorkOrderUpdated(
                                result.workOrder,
                                detailPresenter.id != result.workOrder.inventoryAssetId
                            )
                        }
                        else -> {
                            // Every other action refreshes the row in place.
                            this@AssetWorkFragmentPresenter.view?.onWorkOrderUpdated(
                                result.workOrder,
                                false
                            )
                        }
                    }
                },
                WorkOrderManager.shared.addOnTaskChangeListener { changeResult ->
                    val actions = setOf(
                        TaskUpdateAction.AddUsers,
                        TaskUpdateAction.DeleteTeamMember,
                        TaskUpdateAction.AddUserGroups,
                        TaskUpdateAction.UserGroupRemove,
                    )
                    // Only changes to assigned users and user groups reach the view; other task
                    // actions are ignored.
                    if (actions.contains(changeResult.action)) {
                        this.view?.onWorkTaskUpdated(changeResult)
                    }
                },
                workOrderDownloadManager?.addOnChangeListener { update ->
                    this.view?.onDownloadStatusUpdated(update)
                } ?: Disposables.empty(),

                uploadManager.addOnUploadsListener {
                    this.view?.onBackgroundUploadStatusChanged()
                }
            )
        }
    }

    /**
     * `clear` rather than `dispose` keeps both composites usable, so `subscribe` can be called
     * again after this.
     */
    override fun unsubscribe() {
        disposable.clear()
        loadingDisposable.clear()
        // The flag is reset because clearing `loadingDisposable` may cancel a request whose
        // callback would otherwise have reset it.
        isLoading = false
        view = null
    }

    var isLoading = false
    val pageSize: Int = 25
    /**
     * Total count from the last successful page, read by the detail-loaded listener.
     */
    var total = 0
    private var view: AssetWorkFragmentPresenterContract.View? = null

    override fun load(page: Int) {
        detailPresenter.repository?.let {
            // Nothing happens when the repository is null, when a request is already pending, or
            // when `localId` is above zero; in those cases `onProgress` is not called either.
            if (!isLoading && detailPresenter.localId <= 0) {

                // Clears any earlier request still held before the new one starts.
                loadingDisposable.clear()
                isLoading = true
                view?.onProgress(page)

                loadingDisposable.add(it.workUseCases
                    .getWorkOrderList(
                        page,
                        pageSize,
                        assetId = detailPresenter.id,
                    ){ error, result ->
                        isLoading = false
                        // `isLoading` is reset before branching, so both success and error allow
                        // the next `load`.
                        if (error == null) {
                            // When there is no error the result is asserted non-null; a null
                            // result here throws.
                            result!!
                            this.total = result.totalCount
                            view?.onListLoaded(result)
                        } else {
                            view?.onNetworkError(error)
                        }
                    }
                )
            }
        }
    }
}
