/*
 * Loads downloaded inventory assets page by page from offline storage and hands them to the view.
 * `subscribe` registers listeners for asset, attribute, media and offline-map changes, and each of
 * these reloads from page 1; upload changes only ask the view to redraw. `load` waits for the
 * schema to be loaded before it fetches the first page. `loadMore` then fetches further pages
 * until `totalCount` assets are held. `isLoading` keeps page fetches and deletions from
 * overlapping, and `loadingDisposable` holds page requests so a reload can drop them.
 * `unsubscribe` clears the view and every subscription.
 */
package com.norrorix.atom.features.dashboard.downloaded.inventory

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.deleteDownloadedAsset
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.UpdateAttributesRequest
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class DownloadedInventoryFragmentPresenter constructor(
    val schemaManager: SchemaPresenter,
    val uploadManager: UploadManager,
    val assetUseCases: InventoryUseCases?,
    val offlineMapDownloadInfoProvider: OfflineMapDownloadInfoProvider): DownloadedInventoryFragmentPresenterContract.Presenter {

    private val disposable = CompositeDisposable()
    /**
     * Kept apart from `disposable` so page requests can be cleared without dropping the change
     * listeners.
     */
    private val loadingDisposable = CompositeDisposable()
    private val pageSize = 50
    private var isLoading = false
    private var page = 1


    private var totalCount: Int = 0
    private var list: MutableList<InventoryAsset>? = null

    private var view: DownloadedInventoryFragmentPresenterContract.View? = null

    override fun subscribe(view: DownloadedInventoryFragmentPresenterContract.View) {
        this.view = view
        disposable.addAll(
            InventoryManager.shared.addOnAssetChangeListener { load() },
            InventoryManager.shared.addOnAttributeUpdate {
                if (it is UpdateAttributesRequest) load()
            },
            InventoryManager.shared.addOnMediaChangeListener {
                if (it.media.subjectType == MediaSubjectType.inventoryAsset) load()
            },
            uploadManager.addOnUploadsListener {
                this.view?.onUploadTasksChanged()
            },
            offlineMapDownloadInfoProvider.addOnInfoChangeListener {
                load()
            }
        )

        load()
    }

    override fun unsubscribe() {
        this.view = null
        disposable.clear()
        loadingDisposable.clear()
    }

    override fun load() {
        val safeAssetUseCases = assetUseCases ?: return
        view?.onProgress()
        page = 1
        // Clearing the list makes `loadMore` refuse to page until the first page arrives.
        list = null
        disposable.add(schemaManager.addOnSchemaLoadListener {
            if (it.isLoaded) {
                // Drops any page request still running, so a late older page cannot append to the
                // new list. It also frees `isLoading` for later `loadMore` calls.
                loadingDisposable.clear()
                isLoading = false
                loadingDisposable.add(safeAssetUseCases.getInventoryListOfflinePaginated(page, pageSize) { error, paginatedData ->
                    if (error == null) {
                        // The first element of the pair is the total count and the second is the
                        // page of assets.
                        this.totalCount = paginatedData!!.first
                        list = paginatedData.second.toMutableList()
                        list?.let {
                            view?.onDataLoaded(totalCount, it, false)
                        }
                    } else Timber.e(error)
                })
            }
        })
    }

    override fun loadMore() {
        if (isLoading) return
        // Paging stops once every asset is held. For example, with `totalCount` 120 and pages of
        // 50, the list grows 50, 100, 120, and then 120 >= 120 returns.
        if (list == null || list!!.size >= totalCount) return
        val safeAssetUseCases = assetUseCases ?: return
        isLoading = true
        page += 1
        loadingDisposable.add(safeAssetUseCases.getInventoryListOfflinePaginated(page, pageSize) { error, paginatedData ->
            if (error == null) {
                // The total is re-read on every page, so the stop check follows changes in
                // storage.
                totalCount = paginatedData!!.first
                list?.addAll(paginatedData.second)
                // Only the new page is sent, with append set to true.
                view?.onDataLoaded(totalCount, paginatedData.second, true)
            } else Timber.e(error)
            // Reset after both success and error, so a failed page can be retried.
            isLoading = false
        })
    }

    override fun removeFromDownloaded(asset: InventoryAsset) {
        if (isLoading) return
        val safeAssetUseCases = assetUseCases ?: return
        isLoading = true
        view?.onProgress()
        // Falls back to an empty id when the session has no user.
        val userId = SessionManager.shared.currentSession.user?.id ?: ""
        disposable.add(InventoryManager.shared.deleteDownloadedAsset(safeAssetUseCases, asset, userId) {
            // Pending uploads are cancelled and the view is told only when the callback receives
            // null. In every case `isLoading` is reset afterwards.
            if (it == null) {
                uploadManager.cancelAllPendingUploadsOfInventoryAsset(asset.localId)
                view?.onDeleted(asset.localId, asset.id)
            }
            isLoading = false
        })
    }
}
