/*
 * Drives the asset search dialog: it browses an inventory tree folder by folder, debounces keyword
 * searches, pages both through InventoryTreeProvider and pushes results to the view. path holds
 * the breadcrumb of opened folders, and isLoading lets only one folder load run at a time, while
 * delaySearch and loadCurrentDirectory cancel a running load. subscribe attaches the view and an
 * asset-change listener and should come first; unsubscribe resets path, flags and subscriptions so
 * the presenter can be subscribed again.
 */
package com.norrorix.atom.features.inventory.directory.search

import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.InventoryTreeProvider
import com.norrorix.atom.repository.domain.workorder.Action
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AssetSearchDialogFragmentPresenter (
    isMaterial: Boolean?,
    locationBased: Boolean?,
    schemaId: String?
) : AssetSearchDialogFragmentPresenterContract.Presenter{


    /**
     * Debounce window in milliseconds between the last keystroke and the search request.
     */
    private val searchDelay = 350L
    /**
     * Kept apart from the timer so clearing a pending search never drops the asset-change
     * listener.
     */
    private val disposableListener = CompositeDisposable()
    private val disposableDelayTimer = CompositeDisposable()

    private var view: AssetSearchDialogFragmentPresenterContract.View? = null
    private var inventoryTreeProvider: InventoryTreeProvider = InventoryTreeProvider(isMaterial, locationBased, schemaId, true)
    /**
     * Set by folder loads and paging, and reset when their callback fires or a search or reload
     * cancels them.
     */
    private var isLoading = false
    /**
     * Breadcrumb of opened folders; the last entry is the folder on screen and the one loadMore
     * pages.
     */
    private var path = mutableListOf<InventoryTreeFolder>()

    /**
     * Rename and Edit both reach the view as a rename, Delete as a removal, and any other action
     * is ignored.
     */
    override fun subscribe(view: AssetSearchDialogFragmentPresenterContract.View) {
        this.view = view
        disposableListener.add(
            InventoryManager.shared.addOnAssetChangeListener { update ->
                when (update.action) {
                    Action.Rename, Action.Edit -> {
                        this.view?.onRenamed(update.item)
                    }
                    Action.Delete -> {
                        this.view?.onRemoved(update.item)
                    }
                    else -> {
                    }
                }
            }
        )
    }

    /**
     * clear() disposes the subscriptions but keeps both composites usable for a later subscribe.
     */
    override fun unsubscribe() {
        view = null
        path.clear()
        isLoading = false
        disposableDelayTimer.clear()
        disposableListener.clear()
        inventoryTreeProvider.unsubscribe()
    }

    /**
     * Pops folders until the last one has the given id. Example: path [A, B, C] with A's id ends
     * as [A]; an id not in path empties it.
     */
    private fun movePathUp(id: String?) {
        if (path.size == 0) {
            return
        }
        //the last one isn't the same id passed,
        //drop it and check again
        if (path.last().id != id) {
            path.removeLast()
            movePathUp(id) //pass the same id since we're not at the destination yet
        }
        //else the one we're looking for is now the last element, stop
    }

    private fun movePathDown(folder: InventoryTreeFolder) {
        path.add(folder)
    }

    /**
     * A call made while a load is running is dropped; otherwise the pending search and any
     * provider load are cancelled and page-one progress is shown.
     */
    override fun loadDirectory(folder: InventoryTreeFolder?) {
        if (isLoading) {
            return
        }
        isLoading = true
        disposableDelayTimer.clear()
        inventoryTreeProvider.stopLoading()
        view?.onProgress(1)
        inventoryTreeProvider.loadFolder(folder) { e, result ->
            isLoading = false
            if (e != null) {
                view?.onNetworkError(result.first, e)
            } else {
                // A folder already in the breadcrumb means backward navigation, so path is trimmed
                // back to it; a new folder is appended as the loaded result.
                val found = path.find { it.id == folder?.id } != null
                if (found) {
                    movePathUp(folder?.id)
                } else {
                    movePathDown(result.second!!)
                }
                view?.onDirectoryLoaded(result.first, path, result.second!!)
            }
        }
    }

    /**
     * Only folders already in the breadcrumb can be reached by id; an unknown id does nothing.
     */
    override fun loadDirectory(id: String) {
        path.find { it.id == id }?.let {
            loadDirectory(it)
        }
    }

    /**
     * With a breadcrumb the last folder is shown again without a request; otherwise the root (null
     * folder) is loaded.
     */
    override fun loadCurrentDirectory() {
        if (path.isNotEmpty()) {
            isLoading = false
            disposableDelayTimer.clear()
            inventoryTreeProvider.stopLoading()
            view?.onDirectoryLoaded(true, path, path.last())
        } else {
            loadDirectory(null)
        }
    }

    /**
     * Each call cancels the previous timer, so typing within 350 ms of the last key runs a single
     * search for the latest keyword; an empty keyword changes nothing.
     */
    override fun delaySearch(keyword: String) {
        if (keyword.isEmpty()) {
            return
        }
        view?.onProgress(1)
        disposableDelayTimer.clear()
        isLoading = false
        inventoryTreeProvider.stopLoading()
        disposableDelayTimer.add(
            Observable.timer(searchDelay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    search(keyword)
                }
        )
    }

    /**
     * Runs after the debounce; it leaves isLoading untouched, so a folder load can start while a
     * search is pending.
     */
    private fun search(keyword: String) {
        inventoryTreeProvider.search(keyword) { e, result ->
            if (e != null) {
                view?.onNetworkError(result.first, e)
            } else {
                view?.onSearchResult(result.first, result.second)
            }
        }
    }

    /**
     * Folder paging needs no load in flight, an open folder, more pages in the provider and
     * hasAssets not false (null allows it); results always come back as a non-first page.
     */
    override fun loadMore(isKeywordSearch: Boolean) {
        if (!isKeywordSearch) {
            if (isLoading || path.isEmpty() || !inventoryTreeProvider.hasMore(path.last()) || path.last().hasAssets == false) {
                return
            }
            isLoading = true
            view?.onProgress(2)
            inventoryTreeProvider.loadFolder(path.last()) { e, result ->
                isLoading = false
                if (e != null) {
                    view?.onNetworkError(false, e)
                } else {
                    view?.onDirectoryLoaded(false, path, result.second!!)
                }
            }
        } else {
            // Search paging only needs no load in flight and more results in the provider.
            if (!isLoading && inventoryTreeProvider.hasSearchMore()) {
                isLoading = true
                view?.onProgress(2)
                inventoryTreeProvider.searchMore { e, result ->
                    isLoading = false
                    if (e != null) {
                        view?.onNetworkError(false, e)
                    } else {
                        view?.onSearchResult(false, result.second)
                    }
                }
            }
        }
    }
}
