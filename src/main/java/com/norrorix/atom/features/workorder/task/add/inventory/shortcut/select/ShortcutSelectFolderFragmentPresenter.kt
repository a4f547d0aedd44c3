/*
 * Presenter for choosing inventory shortcuts for a task: folders in add-folder mode, otherwise
 * assets alongside the user's favorites. subscribe registers a task-load listener on the task
 * detail presenter. Each time that listener fires, it records the work order and the folder and
 * asset ids already on the task, then builds a new InventoryTreeProvider2. Browsing, paging and
 * search callbacks from the provider come back as Resource values through handleFolderLoad or
 * handleAssetSearchResult, which update the shared isLoading flag and push results to the view.
 * unsubscribe detaches the view and clears both subscription sets.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.select

import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repository.domain.inventory.InventoryTreeProvider2
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A null repository turns every favorite operation into a no-op. isAddFolder selects folder mode
 * and is also passed to the tree provider.
 */
class ShortcutSelectFolderFragmentPresenter(
    private val repository: Repository?,
    private val isAddFolder: Boolean,
    private val initFolderId: String?,
    private val taskDetailPresenter: TaskDetailFragmentPresenter,
    private val pageSize: Int
) : ShortcutSelectFolderFragmentPresenterContract.Presenter {
    private var view: ShortcutSelectFolderFragmentPresenterContract.View? = null
    private var workOrder: WorkOrder? = null
    /**
     * Replaced on every task load, so it can be null until the first load arrives.
     */
    var treeProvider: InventoryTreeProvider2? = null

    /**
     * Shared guard for root loading and for favorite fetch, add and remove; while it is true,
     * those calls return without doing anything.
     */
    private var isLoading = false
    private val disposable = CompositeDisposable()
    /**
     * Kept apart from disposable so that a new keyword cancels only the pending search, not tree
     * or favorite work.
     */
    private val searchDisposable = CompositeDisposable()
    /**
     * Keyed by asset id; a fetch replaces the whole map, while add and remove change single
     * entries.
     */
    private var favorites = mutableMapOf<String, Favorite>()
    /**
     * Stays null until the first successful folder load; load, loadAssetMore and asset search do
     * nothing before then.
     */
    private var rootFolder: InventoryTreeFolder? = null
    /**
     * Null when the task has no materials list, and passed to the view unchanged.
     */
    private var addedAssets: Set<String>? = null
    private var addedFolders: Set<String>? = null

    override fun subscribe(view: ShortcutSelectFolderFragmentPresenterContract.View) {
        this.view = view
        disposable.add(
            taskDetailPresenter.addOnTaskLoadListener {
                workOrder = it.workOrder
                addedFolders = it.task.inventoryFolderShortcuts?.map { it.id }?.toSet()
                addedAssets = it.task.materials?.map { it.assetId }?.toSet()
                // The first argument is true only for tasks with a positive localId, the same test
                // loadFavorites applies.
                treeProvider = InventoryTreeProvider2(
                    it.task.localId > 0,
                    isAddFolder,
                    true,
                    false,
                    false,
                    null,
                    initFolderId,
                    pageSize
                )

                // Folder mode loads the root at once; asset mode first fetches favorites, and that
                // callback then calls loadRoot.
                if (isAddFolder) {
                    loadRoot()
                } else {
                    loadFavorites(false)
                }
            })

    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
        searchDisposable.clear()
        treeProvider?.unsubscribe()
    }

    /**
     * With reloadOnly set, the fetched map goes straight to onFavoriteReloaded and the tree is not
     * reloaded.
     */
    private fun loadFavorites(reloadOnly: Boolean) {
        if (isLoading || repository == null) return
        isLoading = true
        view?.onProgress(false)
        disposable.add(repository.favoriteUseCases.getFavoriteMaterialAssets(
            taskDetailPresenter.taskLocalId > 0
        ) { e, result ->
            isLoading = false
            if (e == null) {

                favorites = result!!.toMutableMap()

                if (!reloadOnly) {
                    loadRoot()
                } else {
                    view?.onFavoriteReloaded(favorites)
                }
            } else {
                view?.onNetworkError(e)
            }
        })
    }

    private fun loadRoot() {
        val presenter = taskDetailPresenter
        val taskResponse = presenter.taskResponse ?: return
        val task = taskResponse.task ?: return
        // This method sets the flag, and handleFolderLoad clears it once the provider reports a
        // non-Loading result.
        if (isLoading) return
        isLoading = true
        treeProvider?.load(null) {
            handleFolderLoad(true, it)
        }
    }

    override fun load(parentId: String) {
        if (rootFolder != null) {
            treeProvider?.loadFolderInPath(parentId) {
                handleFolderLoad(true, it)
            }
        }
    }

    override fun load(folder: InventoryTreeFolder) {
        if (rootFolder != null) {
            treeProvider?.load(folder) {
                handleFolderLoad(true, it)
            }
        }
    }

    /**
     * firstPage is false, so the view shows paging progress instead of full-page progress.
     */
    override fun loadAssetMore() {
        if (rootFolder != null) {
            treeProvider?.loadMoreAssets {
                handleFolderLoad(false, it)
            }
        }
    }

    /**
     * False until a task load has delivered the work order; otherwise the EditTask permission is
     * required and the work order must not be closed.
     */
    fun canEdit(): Boolean {
        val workOrder = this.workOrder ?: return false
        return UserPermissionChecker.hasPermission(Permission.EditTask)
                && !workOrder.isClosed
    }

    override fun search(keyword: String) {
        val presenter = taskDetailPresenter
        val taskResponse = presenter.taskResponse ?: return
        val task = taskResponse.task ?: return
        // Any earlier pending or queued search is cancelled first, so only the latest keyword
        // runs.
        searchDisposable.clear()
        // An empty keyword only cancels; no search runs and no progress is shown.
        if (keyword.isEmpty()) {
            return
        }
        view?.onProgress(true)
        // Debounce typing: a newer keyword clears this pending search
        searchDisposable.add(
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (isAddFolder) {
                        getFolderSearchResult(keyword)
                    } else {
                        getAssetSearchResult(keyword)
                    }
                })
    }

    /**
     * Uses the keyword as given, with no debounce and no rootFolder check.
     */
    override fun searchMore(keyword: String) {
        treeProvider?.searchAssetMore(keyword) {
            handleAssetSearchResult(false, it)
        }
    }

    private fun getFolderSearchResult(keyword: String) {
        treeProvider?.searchFolder(keyword) { response ->
            if (response is Resource.Loading) return@searchFolder
            if (response is Resource.Error) {
                view?.onNetworkError(ResponseException(true, response.code, Throwable(response.message)))
            } else {
                // Each hit carries a folder path; hits that end in the same folder id are merged
                // into one group. Groups are ordered by the lowercase path of their first hit
                // joined with "/", so paths Main>Nuts and Main>Bolts sort as "main/bolts" then
                // "main/nuts".
                val result = response.data!!
                        .groupBy { it.first.last().id }
                    .values.toList()
                    .sortedBy { it.first().first.joinToString("/") { it.name.lowercase(Locale.ROOT) } }

                view?.onMaterialFolderSearchResult(result)
            }
        }
    }

    private fun getAssetSearchResult(keyword: String) {
        val presenter = taskDetailPresenter
        val taskResponse = presenter.taskResponse ?: return
        val task = taskResponse.task ?: return
        rootFolder ?: return
        treeProvider?.searchAsset(keyword) {
            handleAssetSearchResult(true, it)
        }
    }

    private fun handleFolderLoad(firstPage: Boolean, result: Resource<Triple<Boolean, List<InventoryTreeFolder>, InventoryTreeFolder>>) {
        // Every non-Loading result clears the flag, including errors.
        isLoading = result is Resource.Loading
        if (isLoading) {
            view?.onProgress(firstPage)
            return
        }
        if (result is Resource.Error) {
            view?.onNetworkError(ResponseException(true, result.code, Throwable(result.message)))
        } else {
            val data = result.data!!
            // data.third is the folder being shown, and it becomes the precondition for later
            // loads.
            this.rootFolder = data.third
            view?.onLoaded(canEdit(), favorites, addedFolders, addedAssets, data.second, rootFolder!!)
        }
    }

    /**
     * Same flag and progress handling as handleFolderLoad; on success it passes both parts of the
     * pair to the view unchanged.
     */
    private fun handleAssetSearchResult(firstPage: Boolean, result: Resource<Pair<Boolean, List<InventoryTreeAsset>>>) {
        isLoading = result is Resource.Loading
        if (isLoading) {
            view?.onProgress(firstPage)
            return
        }
        if (result is Resource.Error) {
            view?.onNetworkError(ResponseException(true, result.code, Throwable(result.message)))
        } else {
            view?.onMaterialAssetSearchResult(
                result.data!!.first,
                result.data!!.second
            )
        }
    }

    override fun addFavorite(asset: InventoryTreeAsset) {
        // Asset ids must be non-empty, because they become keys in favorites.
        if (isLoading || repository == null || !asset.id.isNotEmpty()) return
        isLoading = true
        view?.onProgress(true)
        disposable.add(
            repository.favoriteUseCases.addFavoriteMaterialAsset(asset) { e, data ->
                isLoading = false
                if (e == null) {

                    // Stores the Favorite the server returned, so a later removeFavorite can use
                    // its id.
                    favorites[asset.id] = data!!
                    view?.onFavoriteChanged(asset.id)
                } else {
                    // A 400 or 409 shows its own message and then reloads favorites so the local
                    // map matches the server. e.getStatusCode() is non-null here because it matched one of
                    // the two codes.
                    if (listOf(400, 409).contains(e.getStatusCode())) {
                        view?.onFavoriteAddError(e.getStatusCode()!!)

                        // isLoading was cleared just above, so this reload is not blocked by the
                        // guard.
                        loadFavorites(true)
                        return@addFavoriteMaterialAsset
                    }
                    view?.onNetworkError(e)
                }
            })
    }

    override fun removeFavorite(favorite: Favorite) {
        if (isLoading || repository == null) return
        isLoading = true
        view?.onProgress(true)
        disposable.add(
            repository.favoriteUseCases.removeFavorite(favorite.id) { e, result ->
                isLoading = false
                if (e == null) {

                    // The server call uses the favorite's own id, but the local map is keyed by
                    // subjectId, which matches the asset id.
                    favorites.remove(favorite.subjectId)
                    view?.onFavoriteChanged(favorite.subjectId)
                } else {
                    view?.onNetworkError(e)
                }
        })
    }
}
